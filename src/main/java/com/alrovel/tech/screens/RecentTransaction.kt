package com.alrovel.tech.screens

// Recent Transaction
data class RecentTransaction(
    val id: Int,
    val transaction_id: String?,
    val type: String,
    val amount: String,
    val amount_usd: String,
    val created_at: String,
    val status: String?,
    val entity_type: String?,
    val entity_id: String?,
    val bet_id: String?
)
