/*
 * Holds one Gson-parsed betting market; nameFr is read from the JSON key name_fr.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class MarketOdd(
    val id: String?,
    val name: String?,
    @SerializedName("name_fr") val nameFr: String?,
    val values: List<OddValue>?,
    val handicap: String?
)
