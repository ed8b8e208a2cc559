/*
 * Models one bet selection for JSON serialization; its helpers classify the bet by a segment of
 * selectionKey.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BetSelection(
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
) {
    // Helper to extract bet type from selectionKey
    fun getBetType(): String? {
        // Example: "x|live|y" yields "live"; a null key or one with no "|" yields null.
        return selectionKey?.split("|")?.getOrNull(1) // Second "|"-separated segment
    }

    /**
     * Matching is exact and case-sensitive, so each check is false when the bet type is null.
     */
    fun isFunbet(): Boolean = getBetType() == "funbet"
    fun isPreMatch(): Boolean = getBetType() == "pre"
    fun isLiveBet(): Boolean = getBetType() == "live"
}
