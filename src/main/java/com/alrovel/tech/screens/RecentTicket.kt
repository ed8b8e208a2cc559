package com.alrovel.tech.screens

// Define data class for recent ticket details
data class RecentTicket(
    val ticket_id: String,
    val amount: String,
    val placed_at: String,
    val status: String,
    val possible_win: String? = null
)
