package com.alrovel.tech.dataModel

// ============ RESPONSE ============

data class DepositResponse(
    val success: Boolean,
    val message: String?,
    val data: DepositResponseData?
)
