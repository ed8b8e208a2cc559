/*
 * Drives the bet slip sheet from a stake below the minimum to a sale that is listed by the backend
 * and printed. BetSlipViewModel holds the slip and PrinterViewModel a bonded printer whose output
 * lands in a buffer, and both are passed into BetSlipSheet. The test asserts the messages and
 * totals shown on screen, then the stored ticket, then the printed bytes, waiting on the main
 * looper for the print job to finish.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.ComposeTestHost
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.components.UiState
import com.alrovel.tech.print.PrinterItemUi
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.bondedPrinter
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class BetSlipSheetTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The compose rule is wrapped by ComposeTestHost in the rule chain, so the host is set up
     * before it and torn down after.
     */
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    /** A bonded printer whose socket writes into the returned buffer. */
    private fun printerSet(vm: PrinterViewModel): ByteArrayOutputStream {
        val printed = ByteArrayOutputStream()
        val device = bondedPrinter(app, printed)
        // Selecting the device's address makes the view model print to it.
        vm.selectPrinter(PrinterItemUi(device.address, "PT-210", false))
        return printed
    }

    /**
     * The match is on a substring, because the awaited message may be only part of a node's text.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aCombinedBetIsRefusedBelowTheMinimumThenSoldShownAndPrinted() {
        // Logs in before the view models are built, as the sale and listing run for user 101.
        TestBackend.login(app)
        val printerViewModel = PrinterViewModel(app)
        val printed = printerSet(printerViewModel)
        val vm = BetSlipViewModel()
        // Two different fixtures, so the slip prices them as one combined bet.
        vm.toggleSelection(slipSelection("900001|pre|1|home", 1.85))
        vm.toggleSelection(slipSelection("900002|pre|1|home", 2.45))
        rule.setContent { BetSlipSheet(vm, printerViewModel, onDismiss = {}) }

        // The stake field is the node labelled "Mise" that accepts text.
        val stake = rule.onNode(hasSetTextAction() and hasText("Mise"))
        // 10 is below the minimum of 25.00, so validating shows an error that must be closed
        // before going on.
        stake.performScrollTo().performTextInput("10")
        rule.onNodeWithText("Valider le Pari").performScrollTo().performClick()
        waitForText("La mise minimale est de 25.00")
        rule.onNodeWithText("Fermer").performClick()

        stake.performTextReplacement("100")
        // 100 × 1.85 × 2.45, with no bonus below three selections.
        rule.onNodeWithText("4.53").assertExists()
        rule.onNodeWithText("453.25 G").assertExists()
        // A stake above the maximum is refused: the field shows the slip's again.
        stake.performTextReplacement("20000")
        rule.onNode(hasSetTextAction() and hasText("100")).assertExists()
        rule.onNodeWithText("Valider le Pari").performScrollTo().performClick()
        waitForText("Pari enregistré avec succès.")
        // The ticket number comes from the view model's successful sale state and must also show
        // on screen.
        val ticket = (vm.venteState.value as UiState.Success).data.noTicket!!
        rule.onNodeWithText(ticket).assertExists()
        rule.onNodeWithText("453.25 G").assertExists()
        // A completed sale empties the slip.
        assertTrue(vm.betSlipState.value.selections.isEmpty())
        val listed = runBlocking { TestBackend.api.getListeFicheData(mapOf("id_user" to "101")) }.data!!.listeFiche
        // The stored stake is 100, not the refused 20000.
        assertEquals("100.00", listed.first { it.ticket_id == ticket }.amount)

        // The print job hands its result back on the main looper.
        TestBackend.awaitMain { while (printerViewModel.uiState.value.isPrinting) delay(5) }
        assertEquals("Ticket combiné imprimé avec succès.", printerViewModel.uiState.value.message)
        // The printed bytes must carry the same ticket number.
        assertTrue(String(printed.toByteArray()).contains(ticket))
    }
}
