/*
 * Maps the JSON key "isPlayed" onto a Boolean that is never null.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class MatchStatusResponse(
    @SerializedName("isPlayed") val isPlayed: Boolean
)
