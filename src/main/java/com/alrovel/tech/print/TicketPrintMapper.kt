package com.alrovel.tech.print

import com.alrovel.tech.dataModel.ActionData
import com.alrovel.tech.dataModel.MatchPrint
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.TicketData
import com.alrovel.tech.dataModel.TicketPrintData
import com.alrovel.tech.dataModel.TransactionData
import com.alrovel.tech.dataModel.VenteResponse

object TicketPrintMapper {

    /**
     * Null selections print as an empty list, and the ticket type is always labelled "COMBINÉ"
     * whatever the response holds.
     */
    fun fromVenteResponseCombine(response: VenteResponse): TicketPrintData {
        val matches = response.selections?.map { sel ->
            MatchPrint(
                teams = sel.matchTeam,
                date = sel.date ?: "Date inconnue",
                type = sel.marketName,
                selection = sel.selectionLabel,
                odd = sel.oddValue
            )
        } ?: emptyList()

        return TicketPrintData(
            company = SessionManager.entrepriseInfo?.nom ?: "",
            email = SessionManager.entrepriseInfo?.adresse ?: "",
            typeTicket = "COMBINÉ",
            date = response.date.orEmpty(),
            noTicket = response.noTicket ?: "N/A",
            selection = matches,
            totalOdd = response.total_odd ?: 1.0,
            mise = response.stake?.toDoubleOrNull() ?: 0.0,
            gainPossible = response.gain_possible?.replace(",", "")?.toDoubleOrNull() ?: 0.0,
            gainWithoutBonus = response.gainWithoutBonus ?: 0.0,
            bonusPercent = response.bonusPercent,
            bonusAmount = response.bonusAmount,
            bonusConditions = response.bonusConditions,
            cashbackConditions = response.cashbackConditions,
        )
    }

    /**
     * Amounts arrive as strings and are parsed as plain numbers. Any unparsable value prints as
     * 0.0.
     */
    fun fromTicketData(ticket: TicketData): TicketPrintData {
        val matches = ticket.betSlipSelection.map { sel ->
            MatchPrint(
                teams = sel.matchTeam,
                date = sel.date ?: "Date inconnue",
                type = sel.marketName,
                selection = sel.selectionLabel,
                odd = sel.oddValue
            )
        }

        return TicketPrintData(
            company = SessionManager.entrepriseInfo?.nom ?: "",
            email = SessionManager.entrepriseInfo?.adresse ?: "",
            typeTicket = ticket.type.uppercase(),
            date = ticket.placedAt,
            noTicket = ticket.ticketId,
            selection = matches,
            totalOdd = ticket.totalOdd.toDoubleOrNull() ?: 0.0,
            mise = ticket.stake.toDoubleOrNull() ?: 0.0,
            gainPossible = ticket.possibleWin.toDoubleOrNull() ?: 0.0,
            gainWithoutBonus = ticket.gainWithoutBonus?.toDoubleOrNull() ?: 0.0,
            bonusPercent = ticket.bonusPercent,
            bonusAmount = ticket.bonusAmount,
            bonusConditions = ticket.bonusConditions,
            cashbackAmount = ticket.cashbackAmount,
            cashbackConditions = ticket.cashbackConditions,
        )
    }

    const val DEFAULT_CURRENCY = "HTG"

    /**
     * Gross, fee and net amounts map to amount, fees and totalAmount. The ticket id fills
     * transactionId, and amount fills mise.
     */
    fun fromResponsData(ticket: ActionData): TransactionData {
        return TransactionData(
            company = SessionManager.entrepriseInfo?.nom ?: "",
            adresse = SessionManager.entrepriseInfo?.adresse ?: "",
            operateur = ticket.operateur,
            zone = ticket.zone,
            numeroClient = ticket.numeroClient,
            idTransaction = ticket.idTransaction,
            typeTicket = ticket.type.uppercase(),
            mise = ticket.amount,
            transactionId = ticket.ticketId,
            client = ticket.client,
            date = ticket.date,
            currency = ticket.currency,
            amount = ticket.grossAmount,
            fees = ticket.feeAmount,
            totalAmount = ticket.netAmount
        )
    }

}
