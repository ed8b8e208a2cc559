/*
 * Holds one user record decoded from JSON and derives role, status, access and balance flags from
 * its raw fields. The SerializedName keys apply only to Gson, while kotlinx.serialization uses the
 * Kotlin property names.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Most fields are nullable, so the derived properties below treat a missing value as zero, false
 * or not matching.
 */
@Serializable
data class UserInfo(
    val id: Int,
    val username: String,

    val balance: Double?,

    @SerializedName("balance_retrait")
    val balanceRetrait: Double?,

    val balanceGlobale: Double?,

    @SerializedName("prefix_phone")
    val prefixPhone: String,

    val phone: String?,
    val email: String?,
    @SerializedName("id_entreprise")
    val id_entreprise: String,
    @SerializedName("adresse_ip")
    val adresseIp: String?,

    @SerializedName("detail_ip")
    val detailIp: String?,

    val reference: String?,

    @SerializedName("id_parrain")
    val idParrain: Int?,

    @SerializedName("id_parrain2")
    val idParrain2: Int?,

    @SerializedName("balance_reference")
    val balanceReference: Double?,

    val status: String?,
    val role: String?,

    @SerializedName("last_login")
    val lastLogin: String?,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String,

    val token: String?,
    val adresse: String?,
    val niveau1: String?,
    val niveau2: String?,

    @SerializedName("vendeur_type")
    val vendeurType: String,

    @SerializedName("token_notification")
    val tokenNotification: String?,
    @SerializedName("id_succursale")
    val idSuccursale: String?,
    @SerializedName("fcm_token")
    val fcmToken: String?,

    // Langue préférée de l'utilisateur.
    val language: String? = null,

    @SerializedName("can_view_ticket_list")
    val canViewTicketList: Boolean? = null,

    @SerializedName("top_up_ami_enabled")
    val topUpAmiEnabled: Boolean = false
) {
    // The comparison ignores case, and a null role yields false.
    val isVendeur: Boolean
        get() = role?.lowercase() == "vendeur"

    // Any status other than "active", in any case, counts as blocked, including null or
    // "Suspended".
    val isBlocked: Boolean
        get() = status?.lowercase() != "active"

    // Non-vendeurs always pass. A vendeur passes only when canViewTicketList is exactly true, so
    // null denies.
    val canAccessTicketList: Boolean
        get() = !isVendeur || canViewTicketList == true

    // Only "ilimite" in any case clears this flag. That makes displayBalance 0.0 even when balance
    // holds 50.0.
    val isCredited: Boolean
        get() = vendeurType.lowercase() != "ilimite"

    /**
     * balance + retrait
     */
    val totalBalance: Double
        get() = (balance ?: 0.0) + (balanceRetrait ?: 0.0)

    /**
     * - Si vendeurType = ILIMITE => 0.0
     * - Sinon (crédit) => on affiche "balance" uniquement
     */
    val displayBalance: Double
        get() = if (isCredited) (balance ?: 0.0) else 0.0
}
