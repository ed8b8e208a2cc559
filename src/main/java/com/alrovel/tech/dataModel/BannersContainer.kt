/*
 * Holds banners and an optional pop-up banner; Gson fills popUp from the JSON key pop_up.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BannersContainer(
    val banners: List<BannerItem> = emptyList(),
    @SerializedName("pop_up")
    val popUp: BannerItem? = null
)
