/*
 * Turns sale, lottery, payout, deposit, session, report and transaction data into ready-to-print
 * byte arrays for a 32-column thermal printer, writing through an EscPosWriter into an in-memory
 * stream. Every public builder follows the same order: reset, an optional centered logo, a
 * centered bold header that partly reads SessionManager's shared enterprise and user info, body
 * lines laid out with twoColumns and threeColumns, then a barcode or its text fallback where used,
 * small footer lines, three feed lines and a cut. Amounts pass through the shared money and odds
 * formats. The bet-ticket and simple-sale builders share printBenefits for bonus and cashback
 * lines. Callers get the finished bytes; nothing here talks to a device.
 */
package com.alrovel.tech.print

import android.graphics.Bitmap
import com.alrovel.tech.dataModel.CashbackConditions
import com.alrovel.tech.dataModel.CashoutTicket
import com.alrovel.tech.dataModel.CategoryReportPrintData
import com.alrovel.tech.dataModel.DepositTicket
import com.alrovel.tech.dataModel.LotteryVente
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.SessionTicket
import com.alrovel.tech.dataModel.TicketPrintData
import com.alrovel.tech.dataModel.TransactionData
import com.alrovel.tech.dataModel.VenteResponse
import com.alrovel.tech.utils.BarcodeGenerator
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat

/**
 * Keeps no per-ticket state: each builder makes its own stream and writer, so one ticket's bytes
 * never mix with another's, and only the two DecimalFormat instances are shared between calls.
 */
object TicketBuilder {
    /**
     * Character width of one printed line, used by twoColumns to compute padding; threeColumns'
     * fixed widths of 11, 10 and 11 also add up to it.
     */
    private const val LINE_WIDTH = 32
    private const val SEPARATOR = "--------------------------------"
    private const val SEPARATOR2 = "................................"
    private const val DEFAULT_CURRENCY = "HTG"

    /**
     * Groups thousands and always shows two decimals, so 1234.5 prints as 1,234.50 with
     * English-style locale symbols. oddFormat has no grouping, so 2.5 prints as 2.50.
     */
    private val moneyFormat = DecimalFormat("#,##0.00")
    private val oddFormat = DecimalFormat("#0.00")

    // ========================================================================
    // TICKET DE PARI SPORTIF
    // ========================================================================

    fun buildTicket(ticket: TicketPrintData, logo: Bitmap?, currency: String = DEFAULT_CURRENCY): ByteArray {
        // All commands collect in this in-memory stream and are only returned as one array at the
        // end, so a failure part-way leaves nothing half-sent.
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        // Reset comes before any alignment or style so the ticket starts from the writer's reset
        // state.
        writer.reset()

        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        // Bold is never switched off in this method, so under ESC/POS emphasis persists and the
        // rest of the bet ticket prints bold.
        writer.boldOn()
        writer.textLine(ticket.entrepriseNom)
        if (ticket.adresse.isNotBlank()) {
            writer.textLine(ticket.adresse)
        }
        // Utilise le domaine depuis SessionManager.entrepriseInfo
        val domaine = SessionManager.entrepriseInfo?.domaine ?: ""
        // The domain line is printed even when entrepriseInfo or its domaine is missing, which
        // leaves an empty line in the header.
        writer.textLine(domaine)
        writer.textLine("Type : ${ticket.type}")
        // The agent comes from the shared session user, not from the ticket data, and is blank
        // when no user is set.
        writer.textLine("Agent : ${SessionManager.userInfo?.username ?: ""}")
        writer.textLine("Date : ${ticket.placed_at}")
        writer.feed(1)

        writer.alignLeft()
        writer.textLine(SEPARATOR)
        writer.textLine("Ticket No : ${ticket.ticketNumber}")
        writer.textLine("MATCHS (${ticket.bet_slip_selection.size})")

        // One dotted-separated block per selection; any null field is replaced by a French
        // placeholder so every block keeps four lines.
        ticket.bet_slip_selection.forEach { print ->
            writer.textLine(SEPARATOR2)
            writer.textLine(print.match ?: "Match inconnu")
            writer.textLine(print.date ?: "Date inconnue")
            writer.textLine(print.market ?: "Marché inconnu")
            // Selection on the left and odds on the right, for example a selection "1X" with odd
            // 1.85 gives "1X" padded out to "Cote 1.85".
            writer.textLine(twoColumns(print.selection ?: "Sélection inconnue", "Cote ${oddFormat.format(print.odd)}"))
        }

        writer.textLine(SEPARATOR)
        writer.textLine(twoColumns("Cote Totale :", oddFormat.format(ticket.totalOdds)))
        writer.textLine(twoColumns("MISE :", "${moneyFormat.format(ticket.stake)} $currency"))

        // Bonus and cashback lines go between the stake and the potential win; the ticket's stake
        // is the base for any computed cashback.
        printBenefits(writer, ticket.stake, ticket.gainWithoutBonus, ticket.bonusPercent,
            ticket.bonusAmount, ticket.cashbackAmount, ticket.cashbackConditions, currency)

        writer.boldOn()
        writer.textLine(twoColumns("GAIN POTENTIEL :", "${moneyFormat.format(ticket.potentialWin)} $currency"))

        writer.feed(1)
        writer.alignCenter()

        // A 384 by 100 pixel barcode of the ticket number; when the generator returns null the
        // number is printed as text so the ticket still carries it.
        val barcode: Bitmap? = BarcodeGenerator.createBarcodeBitmap(ticket.ticketNumber, 384, 100)
        if (barcode != null) {
            writer.printBarCode(barcode)
        } else {
            writer.textLine(ticket.ticketNumber)
        }

        writer.alignCenter()
        writer.textLineSmall("Interdit aux mineurs (18+).")
        writer.textLineSmall("NORTHWIND")
        // Three blank lines are fed before the cut command so the footer is advanced past the
        // printed area before cutting.
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // REÇU DE VENTE SIMPLE
    // ========================================================================

    fun buildVenteSimpleRecu(
        venteResponse: VenteResponse,
        logo: Bitmap?,
        currency: String = DEFAULT_CURRENCY
    ): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        writer.reset()

        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        writer.boldOn()
        writer.textLine(SessionManager.entrepriseInfo?.nom ?: "Entreprise")
        if (SessionManager.entrepriseInfo?.adresse?.isNotBlank() == true) {
            writer.textLine(SessionManager.entrepriseInfo?.adresse!!)
        }
        // Utilise le domaine depuis SessionManager.entrepriseInfo
        val domaine = SessionManager.entrepriseInfo?.domaine ?: ""
        writer.textLine(domaine)
        writer.textLine("Type : SIMPLE")
        writer.textLine("Agent : ${SessionManager.userInfo?.username ?: ""}")
        writer.textLine("Date : ${venteResponse.date ?: ""}")
        writer.feed(1)

        // One block per ticket in the response; when tickets is null, only the header and footer
        // print.
        venteResponse.tickets?.forEach { data ->
            writer.alignLeft()
            writer.textLine(SEPARATOR)
            writer.textLine("Ticket No : #${data.noTicket}")
            writer.textLine(SEPARATOR2)

            // Only the first selection of each ticket is printed, and a ticket with no selections
            // shows just its number, stake and win lines.
            data.selections?.firstOrNull()?.let { selection ->
                writer.textLine(selection.matchTeam ?: "Match inconnu")
                writer.textLine(selection.date ?: "Date inconnue")
                writer.textLine(selection.marketName ?: "Marché inconnu")
                writer.textLine(twoColumns(selection.selectionLabel ?: "Sélection", "Cote ${oddFormat.format(selection.oddValue)}"))
            }

            writer.textLine(SEPARATOR2)

            // The stake arrives as text; null or unparseable values print as 0.00, for example
            // "abc" gives 0.00 while "250" gives 250.00.
            val stakeValue = data.stake?.toDoubleOrNull() ?: 0.0
            writer.textLine(twoColumns("MISE :", "${moneyFormat.format(stakeValue)} $currency"))

            // Cashback amount is passed as 0.0, so printBenefits never prints a fixed cashback
            // line here and can only show a possible cashback from the conditions.
            printBenefits(writer, data.stake?.toDoubleOrNull() ?: 0.0,
                data.gainWithoutBonus ?: 0.0, data.bonusPercent, data.bonusAmount, 0.0,
                data.cashbackConditions, currency)

            // The potential win is printed as the text received, not reformatted through
            // moneyFormat, so its number style follows the response.
            val potentialWin = data.gain_possible ?: "0.00"
            writer.textLine(twoColumns("GAIN POTENTIEL :", "$potentialWin $currency"))

            writer.alignCenter()
            writer.feed(1)
            // A null ticket number is passed to the barcode generator as an empty string, and the
            // text fallback then prints an empty line.
            val barcode: Bitmap? = BarcodeGenerator.createBarcodeBitmap(data.noTicket ?: "", 384, 100)
            if (barcode != null) {
                writer.printBarCode(barcode)
            } else {
                writer.textLine(data.noTicket ?: "")
            }
        }

        writer.alignCenter()
        writer.textLineSmall("Interdit aux mineurs (18+).")
        writer.textLineSmall("NORTHWIND")
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // TICKET DE LOTERIE
    // ========================================================================

    fun buildLotteryTicket(
        vendeur: String,
        date: String,
        heure: String,
        ventes: List<LotteryVente>,
        totalGlobal: Double,
        logo: Bitmap?,
        currency: String = DEFAULT_CURRENCY
    ): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        writer.reset()

        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        // ✅ ENTÊTE CENTRE
        writer.alignCenter()
        writer.boldOn()
        writer.textLine(SessionManager.entrepriseInfo?.nom ?: "Entreprise")
        if (SessionManager.entrepriseInfo?.adresse?.isNotBlank() == true) {
            writer.textLine(SessionManager.entrepriseInfo?.adresse!!)
        }
        writer.textLine("LOTERIE")
        // Bold ends after the header so the agent and date lines print in normal weight.
        writer.boldOff()

        // ✅ INFOS TICKET GLOBAL
        writer.textLine("Agent: $vendeur")
        writer.textLine("Date: $date $heure")
        writer.feed(1)

        // ✅ BOUCLE SUR CHAQUE TICKET
        ventes.forEach { vente ->
            // En-tête du ticket
            writer.alignLeft()
            writer.textLine(SEPARATOR)
            writer.boldOn()
            // Bold is on for each sale's header and for its game rows; a null tirage is rendered
            // as the text null by the string template.
            writer.textLine("TIRAGE: ${vente.tirage?.uppercase()}")
            writer.textLine("Ticket No: ${vente.noTicket}")
            writer.feed(1)

            // Tableau des paris
            writer.textLine(threeColumns("JEUX", "BOULE", "MISE"))
            writer.textLine(SEPARATOR2)

            var sousTotal = 0.0
            vente.paris?.forEach { pari ->
                val jeu = pari.codeJeux?.substringAfter(":") ?: "---"
                val boule = pari.pari ?: "---"
                val mise = pari.mise ?: 0.0
                val miseText = moneyFormat.format(mise)

                writer.textLine(threeColumns(jeu, boule, miseText))
                // The subtotal adds only this sale's stakes, with null stakes counted as zero, so
                // stakes 50 and 25 print 75.00; it is not checked against totalGlobal.
                sousTotal += (pari.mise ?: 0.0)
            }

            writer.boldOff()
            writer.textLine(SEPARATOR2)
            writer.boldOn()
            writer.textLine(twoColumns("SOUS-TOTAL:", "${moneyFormat.format(sousTotal)} $currency"))
            writer.boldOff()

            // Code-barres du ticket
            writer.alignCenter()
            writer.feed(1)
            // Lottery barcodes are 80 pixels high, and unlike the other builders there is no text
            // fallback when generation fails.
            val barcode = BarcodeGenerator.createBarcodeBitmap(vente.noTicket ?: "", 384, 80)
            if (barcode != null) {
                writer.printBarCode(barcode)
            }

            writer.feed(1)
        }

        // ✅ TOTAL GÉNÉRAL
        writer.alignLeft()
        writer.textLine(SEPARATOR)
        writer.alignCenter()
        writer.boldOn()
        // The grand total is printed as supplied by the caller, not summed from the subtotals
        // above.
        writer.textLine("TOTAL GÉNÉRAL: ${moneyFormat.format(totalGlobal)} $currency")
        writer.feed(1)
        writer.textLineSmall("Interdit aux mineurs (18+).")
        writer.textLineSmall("NORTHWIND")
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // REÇU DE CASHOUT
    // ========================================================================

    fun buildCashoutReceipt(ticket: CashoutTicket, agent: String, logo: Bitmap?, currency: String = DEFAULT_CURRENCY): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        writer.reset()
        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        writer.boldOn()
        writer.textLine(SessionManager.entrepriseInfo?.nom ?: "Entreprise")
        // A null branch name prints as an empty line.
        writer.textLine(ticket.nomSuccursale ?: "")
        writer.feed(1)
        writer.textLine("REÇU DE PAIEMENT")
        writer.feed(1)

        writer.alignLeft()
        writer.textLine("Code: ${ticket.code}")
        writer.textLine("Agent: $agent")
        writer.textLine("Date: ${ticket.paidAt}")
        writer.textLine(SEPARATOR)

        writer.alignCenter()
        writer.textLine("MONTANT PAYÉ")
        // The paid amount is text; null-free but unparseable input prints as 0.00.
        val amountValue = ticket.amount.toDoubleOrNull() ?: 0.0
        writer.textLine("${moneyFormat.format(amountValue)} $currency")
        writer.feed(1)

        writer.alignCenter()
        writer.textLineSmall("Merci de votre confiance.")
        writer.textLineSmall("NORTHWIND")
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // REÇU DE DÉPÔT
    // ========================================================================

    fun buildDepositReceipt(ticket: DepositTicket, agent: String, logo: Bitmap?, currency: String = DEFAULT_CURRENCY): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        writer.reset()
        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        writer.boldOn()
        writer.textLine(SessionManager.entrepriseInfo?.nom ?: "Entreprise")
        writer.feed(1)
        writer.textLine("REÇU DE DÉPÔT")
        writer.feed(1)

        writer.alignLeft()
        writer.textLine("Client: ${ticket.username}")
        writer.textLine("Session: ${ticket.sessionId}")
        writer.textLine("Trans. ID: ${ticket.transactionId}")
        writer.textLine("Agent: $agent")
        writer.textLine("Date: ${ticket.date}")
        writer.textLine(SEPARATOR)

        writer.alignCenter()
        // Bold was already on from the header; this second call changes nothing visible.
        writer.boldOn()
        writer.textLine("MONTANT DÉPOSÉ")
        // Same parsing rule as the cashout receipt: text that is not a number prints as 0.00.
        val amountValue = ticket.amount.toDoubleOrNull() ?: 0.0
        writer.textLine("${moneyFormat.format(amountValue)} $currency")
        writer.feed(1)

        writer.alignCenter()
        writer.textLineSmall("Merci de votre confiance.")
        writer.textLineSmall("NORTHWIND")
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // TICKET DE SESSION
    // ========================================================================

    fun buildSessionTicket(ticket: SessionTicket, logo: Bitmap?, currency: String = DEFAULT_CURRENCY): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        writer.reset()
        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        writer.boldOn()
        writer.textLine(SessionManager.entrepriseInfo?.nom ?: "Entreprise")
        writer.textLine(ticket.nomSuccursale ?: "")
        writer.feed(1)
        writer.textLine("TICKET DE SESSION")
        writer.feed(1)

        writer.alignLeft()
        // Login, PIN and balance use twoColumns, so a value too long for the 32-column line is
        // pushed past the width with a single space.
        writer.textLine(twoColumns("Login:", ticket.username))
        writer.textLine(twoColumns("PIN:", ticket.pin))
        writer.textLine(twoColumns("Solde:", "${moneyFormat.format(ticket.balance)} $currency"))
        writer.textLine("Date: ${ticket.date}")

        // Utilise le username depuis SessionManager.userInfo
        writer.textLine("Agent : ${SessionManager.userInfo?.username ?: ""}")

        writer.textLine(SEPARATOR)

        writer.alignCenter()
        writer.feed(1)
        // The barcode encodes the ticket's barcodeData, falling back to printing that text when no
        // bitmap is produced.
        val barcode: Bitmap? = BarcodeGenerator.createBarcodeBitmap(ticket.barcodeData, 384, 100)
        if (barcode != null) {
            writer.printBarCode(barcode)
        } else {
            writer.textLine(ticket.barcodeData)
        }

        writer.feed(1)
        writer.alignCenter()
        writer.textLineSmall("Merci de votre confiance.")
        writer.textLineSmall("NORTHWIND")
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // AVANTAGES (BONUS/CASHBACK)
    // ========================================================================

    private fun printBenefits(
        writer: EscPosWriter,
        amount: Double,
        potentialGainWithoutBonus: Double,
        bonusPercent: Double,
        bonusAmount: Double,
        cashbackAmount: Double,
        cashbackConditions: CashbackConditions?,
        currency: String
    ) {
        // Bonus lines appear only for a positive bonus amount; the percent uses the odds format,
        // so 10 prints as 10.00%.
        if (bonusAmount > 0) {
            writer.textLine(twoColumns("GAIN SANS BONUS :", "${moneyFormat.format(potentialGainWithoutBonus)} $currency"))
            writer.textLine(twoColumns("BONUS (${oddFormat.format(bonusPercent)}%) :", "+${moneyFormat.format(bonusAmount)} $currency"))
        }
        // A positive fixed cashback wins: its line is printed and the conditions are ignored
        // entirely.
        if (cashbackAmount > 0) {
            writer.textLine(twoColumns("CASHBACK :", "${moneyFormat.format(cashbackAmount)} $currency"))
            return
        } else if (cashbackConditions == null) {
            // Without a fixed cashback and without conditions, no cashback line is printed.
            return
        } else

            if (cashbackConditions.enabled && cashbackConditions.percent > 0) {
                // Possible cashback is a percent of the stake: stake 500 at 10 percent gives
                // 50.00; with maximumRefund 30 the cap brings it to 30.00, while a cap of zero or
                // less means no limit.
                var possibleCashback = amount * cashbackConditions.percent / 100.0
                if (cashbackConditions.maximumRefund > 0) {
                    possibleCashback = minOf(possibleCashback, cashbackConditions.maximumRefund)
                }
                writer.textLine(twoColumns("CASHBACK POSS. (${oddFormat.format(cashbackConditions.percent)}%) :", "${moneyFormat.format(possibleCashback)} $currency"))
                // The conditions line prints in the small font under the computed cashback,
                // listing the minimum stake, minimum odd and minimum number of selections.
                writer.textLineSmall(
                    "Conditions: mise ${moneyFormat.format(cashbackConditions.minimumStake)}, " +
                            "cote ${oddFormat.format(cashbackConditions.minimumOdd)}, " +
                            "${cashbackConditions.minimumSelections} selections."
                )
            }
    }

    /**
     * Takes no currency parameter; every amount uses report.currency, which is also printed in the
     * footer.
     */
    fun buildCategoryReport(report: CategoryReportPrintData, agent: String, logo: Bitmap?): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)

        writer.reset()
        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        writer.boldOn()
        writer.textLine(SessionManager.entrepriseInfo?.nom ?: "Entreprise")
        writer.textLine("RAPPORT CONSOLIDE")
        writer.boldOff()
        // A blank entity name is replaced so the line is never empty.
        writer.textLine(report.entityName.ifBlank { "Rapport vendeur" })
        writer.textLine("Periode: ${report.period}")
        writer.textLine("Agent: $agent")
        if (report.printedAt.isNotBlank()) {
            writer.textLine("Imprime: ${report.printedAt}")
        }

        writer.feed(1)
        writer.alignLeft()
        writer.textLine(SEPARATOR)
        writer.boldOn()
        writer.textLine("RESUME")
        writer.boldOff()
        writer.textLine(twoColumns("Mises:", moneyWithCurrency(report.totalStake, report.currency)))
        writer.textLine(twoColumns("Pertes:", moneyWithCurrency(report.totalPayout, report.currency)))
        writer.textLine(twoColumns("GGR:", moneyWithCurrency(report.totalGgr, report.currency)))
        // The commission label is cut to 14 characters before the colon, so a long label still
        // leaves room for the amount on the line.
        writer.textLine(twoColumns("${report.commissionLabel.take(14)}:", moneyWithCurrency(report.totalCommission, report.currency)))
        writer.boldOn()
        writer.textLine(twoColumns("BALANCE NETTE:", moneyWithCurrency(report.totalFinal, report.currency)))
        writer.boldOff()

        // The per-product table prints only when details exist; each row goes through
        // threeColumns, which truncates long product names.
        if (report.details.isNotEmpty()) {
            writer.textLine(SEPARATOR)
            writer.boldOn()
            writer.textLine(threeColumns("PRODUIT", "MISES", "GGR"))
            writer.boldOff()
            writer.textLine(SEPARATOR2)
            report.details.forEach { detail ->
                writer.textLine(
                    threeColumns(
                        detail.product.ifBlank { "Produit" },
                        moneyFormat.format(detail.totalStake),
                        moneyFormat.format(detail.ggr)
                    )
                )
            }
        }

        writer.textLine(SEPARATOR)
        writer.alignCenter()
        writer.textLineSmall("Devise: ${report.currency}")
        writer.textLineSmall("NORTHWIND")
        writer.feed(3)
        writer.cut()
        return out.toByteArray()
    }

    // ========================================================================
    // REÇU DE TRANSACTION
    // ========================================================================

    fun buildRecu(ticket: TransactionData, logo: Bitmap?, currency: String = DEFAULT_CURRENCY): ByteArray {
        val out = ByteArrayOutputStream()
        val writer = EscPosWriter(out)
        // The transaction's own currency wins when it is non-blank; otherwise the caller's
        // currency, HTG by default, is used.
        val receiptCurrency = ticket.currency?.takeIf { it.isNotBlank() } ?: currency

        writer.reset()

        if (logo != null) {
            writer.alignCenter()
            writer.printImage(logo)
        }

        writer.alignCenter()
        writer.boldOn()
        writer.textLine(ticket.entrepriseNom)
        if (ticket.adresse.isNotBlank()) {
            writer.textLine(ticket.adresse)
        }
        writer.feed(1)
        writer.alignLeft()
        writer.textLine(SEPARATOR)
        writer.textLine("Operateur : ${ticket.operateur}")
        writer.textLine("Zone : ${ticket.zone}")
        writer.textLine("Date : ${ticket.date}")
        writer.textLine(SEPARATOR)
        writer.alignCenter()
        writer.textLine("RECU DE ${ticket.type}")
        // When a client object is present, the client number is shown, or blank if it is null;
        // otherwise the ticket id is shown.
        if (ticket.client != null) {
            writer.textLine(twoColumns("Client :", ticket.numeroClient ?: ""))
        } else {
            writer.textLine(twoColumns("Ticket No :", ticket.ticketId.toString()))
        }
        writer.textLine(SEPARATOR)
        // The breakdown needs both gross and net amounts; a missing fee prints as 0.00, and if
        // either amount is null only the plain amount line prints.
        if (ticket.grossAmount != null && ticket.netAmount != null) {
            writer.textLine(twoColumns("Montant debite :", moneyWithCurrency(ticket.grossAmount, receiptCurrency)))
            writer.textLine(twoColumns("Frais :", moneyWithCurrency(ticket.feeAmount ?: 0.0, receiptCurrency)))
            writer.boldOn()
            writer.textLine(twoColumns("Net a remettre :", moneyWithCurrency(ticket.netAmount, receiptCurrency)))
            writer.boldOff()
        } else {
            writer.textLine("${moneyFormat.format(ticket.amount)} $receiptCurrency")
        }
        writer.textLine(SEPARATOR)
        writer.feed(1)
        writer.alignCenter()
        val barcode: Bitmap? = BarcodeGenerator.createBarcodeBitmap(ticket.idTransaction, 384, 100)
        if (barcode != null) {
            writer.printBarCode(barcode)
        } else {
            writer.textLine(ticket.idTransaction)
        }
        writer.alignCenter()
        // These footer lines use normal-size text, unlike the small footer of the other builders.
        writer.textLine("Ce jeu est interdit aux mineurs (18+).")
        writer.textLine("NORTHWIND")
        writer.feed(3)
        writer.cut()

        return out.toByteArray()
    }

    // ========================================================================
    // FONCTIONS UTILITAIRES D'ALIGNEMENT
    // ========================================================================

    private fun twoColumns(left: String, right: String): String {
        // Padding fills the line to 32 characters, so "MISE :" (6) and "500.00 HTG" (10) get 16
        // spaces. When both texts are too long, one space is used and the line is longer than 32.
        val padding = LINE_WIDTH - left.length - right.length
        val spaces = if (padding > 0) " ".repeat(padding) else " "
        return left + spaces + right
    }

    private fun threeColumns(col1: String, col2: String, col3: String): String {
        val col1Width = 11
        val col2Width = 10
        val col3Width = 11
        // A first column of 11 or more characters is cut to 10 plus a space; shorter text is
        // padded to 11. The second column works the same way with width 10.
        val formatCol1 = if (col1.length > col1Width - 1) col1.take(col1Width - 1) + " " else col1.padEnd(col1Width)
        val formatCol2 = if (col2.length > col2Width - 1) col2.take(col2Width - 1) + " " else col2.padEnd(col2Width)
        // The last column is right-aligned to 11 and never truncated, so "BORLETTE", "12" and
        // "1,000.00" give "BORLETTE   12           1,000.00".
        val formatCol3 = col3.padStart(col3Width)
        return formatCol1 + formatCol2 + formatCol3
    }

    /**
     * Uses the same thousands-grouped two-decimal pattern as the inline amounts, followed by a
     * space and the currency code.
     */
    private fun moneyWithCurrency(value: Double, currency: String): String {
        return "${moneyFormat.format(value)} $currency"
    }
}
