/*
 * Wraps one CashoutTicket, read from a nested ticket key.
 */
package com.alrovel.tech.dataModel

data class CashoutReceiptWrapper(
    val ticket: CashoutTicket
)
