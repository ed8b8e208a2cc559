package com.alrovel.tech.dataModel

/**
 * A completed cashier operation (deposit or withdrawal) as processOperation returns it; printed as
 * a receipt through TicketPrintMapper.fromResponsData.
 */
data class ActionData(
    val operateur: String,
    val zone: String,
    val numeroClient: String?,
    val idTransaction: String,
    val type: String,
    val amount: Double,
    val ticketId: String?,
    val client: String?,
    val date: String,
    val currency: String? = null,
    val grossAmount: Double? = null,
    val feeAmount: Double? = null,
    val netAmount: Double? = null
)
