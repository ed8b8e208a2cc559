/*
 * One payment method's settings; Gson reads the name from "nom" or "name" and the currency from
 * "devise".
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class PaymentMethodConfig(
    val id: Int,
    val code: String,
    @SerializedName(value = "nom", alternate = ["name"]) val name: String = "",
    val logo: String?,
    @SerializedName("devise") val currency: String
)
