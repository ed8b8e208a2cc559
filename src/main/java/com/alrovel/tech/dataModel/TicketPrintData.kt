/*
 * Carries the values for printing one bet ticket: business name, address, placement time,
 * selections, odds and money amounts.
 */
package com.alrovel.tech.dataModel

/**
 * Bonus and cashback fields default to zero or null, so a ticket without them needs only the
 * required fields.
 */
data class TicketPrintData(
    val entrepriseNom : String,
    val adresse : String,
    val type : String,
    val placed_at: String,
    val ticketNumber: String,
    val bet_slip_selection: List<MatchPrint>,
    val totalOdds: Double,
    val stake: Double,
    val potentialWin: Double,
    val gainWithoutBonus: Double = 0.0,
    val bonusPercent: Double = 0.0,
    val bonusAmount: Double = 0.0,
    val bonusConditions: BonusConditions? = null,
    val cashbackAmount: Double = 0.0,
    val cashbackConditions: CashbackConditions? = null
)
