/*
 * Saved bet slip state with a format version, a mode defaulting to "single", selection keys,
 * same-match keys and a combined stake defaulting to 0.0.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class PersistedBetSlipContext(
    val version: Int = 1,
    val mode: String = "single",
    @SerializedName("selection_keys") val selectionKeys: List<String>? = emptyList(),
    @SerializedName("same_match_selection_keys") val sameMatchSelectionKeys: List<String>? = emptyList(),
    @SerializedName("combine_stake") val combineStake: Double = 0.0
)
