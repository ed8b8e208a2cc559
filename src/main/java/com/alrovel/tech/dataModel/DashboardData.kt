/*
 * Dashboard payload pairing venteJour and nombreTicker with a list of RecentTicket entries.
 */
package com.alrovel.tech.dataModel

import com.alrovel.tech.screens.RecentTicket

data class DashboardData(
    val venteJour: String,
    val nombreTicker: Int,
    val listeFiche: List<RecentTicket>
)
