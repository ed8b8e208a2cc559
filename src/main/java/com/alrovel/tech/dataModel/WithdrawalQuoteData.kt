/*
 * Pairs a withdrawal quote with optional funding information read from the funding_information
 * JSON key.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class WithdrawalQuoteData(
    val quote: WithdrawalQuote,
    @SerializedName("funding_information") val fundingInformation: FundingInformation? = null
)
