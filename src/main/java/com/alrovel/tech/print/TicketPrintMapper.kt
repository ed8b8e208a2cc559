/*
 * Turns sale responses, stored tickets and account operations into print-ready data objects. Each
 * mapper stamps the enterprise name and address from SessionManager, and uses an empty string when
 * no enterprise info is set. The two ticket mappers build the same MatchPrint list but read their
 * numbers differently. The combine path takes odds as numbers and the stake and gain as text,
 * while the stored-ticket path parses every amount from text.
 */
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
     * Always labels the ticket "COMBINÉ", whatever the response contains, and null selections give
     * an empty match list.
     */
    fun fromVenteResponseCombine(response: VenteResponse): TicketPrintData {
        val matches = response.selections?.map { sel ->
            MatchPrint(
                match = sel.matchTeam,
                date = sel.date ?: "Date inconnue",
                market = sel.marketName,
                selection = sel.selectionLabel,
                odd = sel.oddValue
            )
        } ?: emptyList()

        // Fallbacks: a null total_odd prints as 1.0. A stake that cannot be parsed prints as 0.0.
        // Commas are stripped from gain_possible before parsing, so "1,250.50" becomes 1250.5.
        return TicketPrintData(
            entrepriseNom = SessionManager.entrepriseInfo?.nom ?: "",
            adresse = SessionManager.entrepriseInfo?.adresse ?: "",
            type = "COMBINÉ",
            placed_at = response.date.orEmpty(),
            ticketNumber = response.noTicket ?: "N/A",
            bet_slip_selection = matches,
            totalOdds = response.total_odd ?: 1.0,
            stake = response.stake?.toDoubleOrNull() ?: 0.0,
            potentialWin = response.gain_possible?.replace(",", "")?.toDoubleOrNull() ?: 0.0,
            gainWithoutBonus = response.gainWithoutBonus ?: 0.0,
            bonusPercent = response.bonusPercent,
            bonusAmount = response.bonusAmount,
            bonusConditions = response.bonusConditions,
            cashbackConditions = response.cashbackConditions,
        )
    }

    /**
     * The type is uppercased from the ticket. A totalOdd that cannot be parsed gives 0.0 here, not
     * the 1.0 used in the combine path. possibleWin is parsed without stripping commas, so
     * "1,250.50" yields 0.0.
     */
    fun fromTicketData(ticket: TicketData): TicketPrintData {
        // A missing selection date prints as "Date inconnue", the same as in the combine path.
        val matches = ticket.betSlipSelection.map { sel ->
            MatchPrint(
                match = sel.matchTeam,
                date = sel.date ?: "Date inconnue",
                market = sel.marketName,
                selection = sel.selectionLabel,
                odd = sel.oddValue
            )
        }

        return TicketPrintData(
            entrepriseNom = SessionManager.entrepriseInfo?.nom ?: "",
            adresse = SessionManager.entrepriseInfo?.adresse ?: "",
            type = ticket.type.uppercase(),
            placed_at = ticket.placedAt,
            ticketNumber = ticket.ticketId,
            bet_slip_selection = matches,
            totalOdds = ticket.totalOdd.toDoubleOrNull() ?: 0.0,
            stake = ticket.stake.toDoubleOrNull() ?: 0.0,
            potentialWin = ticket.possibleWin.toDoubleOrNull() ?: 0.0,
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
     * Every operation field keeps its name (grossAmount, feeAmount, netAmount, ticketId, amount);
     * the enterprise name and address come from the session.
     */
    fun fromResponsData(ticket: ActionData): TransactionData {
        // Only type is transformed (uppercased). Every amount is passed through unparsed.
        return TransactionData(
            entrepriseNom = SessionManager.entrepriseInfo?.nom ?: "",
            adresse = SessionManager.entrepriseInfo?.adresse ?: "",
            operateur = ticket.operateur,
            zone = ticket.zone,
            numeroClient = ticket.numeroClient,
            idTransaction = ticket.idTransaction,
            type = ticket.type.uppercase(),
            amount = ticket.amount,
            ticketId = ticket.ticketId,
            client = ticket.client,
            date = ticket.date,
            currency = ticket.currency,
            grossAmount = ticket.grossAmount,
            feeAmount = ticket.feeAmount,
            netAmount = ticket.netAmount
        )
    }

}
