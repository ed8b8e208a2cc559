/*
 * Filter criteria for tickets: the defaults are empty dates and no status.
 */
package com.alrovel.tech.screens

data class TicketFilter(
    val dateDebut: String = "",
    val dateFin: String = "",
    val status: String?= null
)
