/*
 * Holds one business's configuration record as read from JSON with Gson. Each property is bound to
 * its snake_case JSON key through @SerializedName, so the Kotlin names can differ from the names
 * on the wire.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class EntrepriseInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("nom") val nom: String,
    @SerializedName("email") val email: String?,
    @SerializedName("telephone") val telephone: String?,
    @SerializedName("adresse") val adresse: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("type_contrat") val typeContrat: String?,
    @SerializedName("api_key_peyerapid") val apiKeyPeyerapid: String?,
    @SerializedName("statut") val statut: String?,
    @SerializedName("nom_version") val nomVersion: String?,
    @SerializedName("apk_url") val apkUrl: String?,
    @SerializedName("balance") val balance: Double?,
    @SerializedName("balance_jeux") val balanceJeux: Double?,
    @SerializedName("date_creation") val dateCreation: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("domaine") val domaine: String?,
    @SerializedName("multiple_bet_on_match") val multipleBetOnMatch: Int?,
    @SerializedName("same_match_combination_groups") val sameMatchCombinationGroups: List<SameMatchCombinationGroup> = emptyList(),
    @SerializedName("min_stake") val minStake: Double?,
    @SerializedName("max_stake") val maxStake: Double?,
    @SerializedName("is_funbet_active") val isfunbetActive : Int? ,
    @SerializedName("limite_gain") val limiteGain : Double?,
    val banners: BannersContainer? = null,
    @SerializedName("is_bonus_active") val isBonusActive: Int = 0,
    @SerializedName("bonus_apply_physical") val bonusApplyPhysical: Int = 0,
    @SerializedName("min_cote_bonus") val minBonusOdd: Double = 0.0,
    @SerializedName("max_bonus") val maxBonus: Double = 0.0,
    @SerializedName("bonus_config") val bonusConfig: List<BonusTier> = emptyList()
) {

}
