/*
 * Holds one bet selection for Gson mapping; JSON keys follow property names unless SerializedName
 * sets them.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * Only matchId and oddValue are non-nullable; stake may be null.
 */
data class BetSelectionPayload(

    val date: String?,

    @SerializedName("type_jeux")
    val typeJeux: String?,

    val matchId: String,

    val selectionKey: String?,
    val oddValue: Double,
    val matchTeam: String?,
    val marketName: String?,
    val status: String?,
    val selectionLabel: String?,

    @SerializedName("isLive")
    val isLive: Boolean?,

    val stake: Double?
)
