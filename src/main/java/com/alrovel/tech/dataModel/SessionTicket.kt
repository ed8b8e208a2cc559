/*
 * Ticket data for a session; Gson fills barcodeData and nomSuccursale from the keys barcode_data
 * and nom_succursale.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class SessionTicket(
    val username: String,
    val pin: String,
    val balance: Double,

    @SerializedName("barcode_data")
    val barcodeData: String,

    val date: String,

    @SerializedName("nom_succursale")
    val nomSuccursale: String?
)
