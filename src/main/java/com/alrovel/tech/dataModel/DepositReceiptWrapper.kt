package com.alrovel.tech.dataModel

// ✅ Wrap ticket dans "ticket"
data class DepositReceiptWrapper(
    val ticket: DepositTicket
)
