/*
 * Bet code context holding a format version that defaults to 2, a required mode string, and
 * optional same-match fixture ids, either one or a list.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BetCodeContext(
    val version: Int = 2,
    val mode:String,
    @SerializedName("same_match_fixture_id")
    val sameMatchFixtureId: Long? = null,
    @SerializedName("same_match_fixture_ids")
    val sameMatchFixtureIds: List<Long>? = null
)
