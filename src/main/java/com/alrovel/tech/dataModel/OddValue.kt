/*
 * Holds one odd entry as strings, where the JSON key "value_fr" maps to valueFr and every field
 * may be null.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class OddValue(
    val value: String?,
    val odd: String?,
    @SerializedName("value_fr")
    val valueFr: String?,
    val handicap: String?
)
