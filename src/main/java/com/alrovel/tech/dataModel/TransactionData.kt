/*
 * Describes one transaction: the issuing business, its address, operator and zone, then the
 * transaction's identity, type, amount and date.
 */
package com.alrovel.tech.dataModel

/**
 * Only numeroClient, ticketId and client may be null; every other core field must be supplied.
 */
data class TransactionData(
    val entrepriseNom: String,
    val adresse: String,
    val operateur: String,
    val zone: String,
    val numeroClient: String?,

    val idTransaction: String,
    val type: String,
    val amount: Double,
    val ticketId: String?,
    val client: String?,
    val date: String,

    // Financial Breakdown (Optional/Nullable)
    val currency: String? = null,
    val grossAmount: Double? = null,
    val feeAmount: Double? = null,
    val netAmount: Double? = null
)
