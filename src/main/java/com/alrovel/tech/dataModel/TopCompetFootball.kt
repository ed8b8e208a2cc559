/*
 * Gson-mapped football competition entry, where the JSON key country_code fills the nullable
 * countryCode.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class TopCompetFootball(
    val id: String,
    val logo: String,
    val name: String,
    @SerializedName("country_code") val countryCode: String?,
    val flag: String?
)
