/*
 * Holds one banner record; Gson maps the snake_case JSON keys through @SerializedName, while
 * kotlinx serialization uses the Kotlin property names.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BannerItem(
    val id: Int,
    val description: String?,
    val type: String?,
    val url: String?,
    @SerializedName("link_url")
    val linkUrl: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("is_modal")
    val isModal: Int?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("id_entreprise")
    val idEntreprise: String?
)
