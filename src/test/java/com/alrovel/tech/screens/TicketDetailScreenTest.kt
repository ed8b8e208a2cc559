/*
 * Shows TicketDetailScreen for a ticket sold through TestBackend and for a number that doesn't
 * exist. The first test reprints to a fake bonded printer and checks the bytes it received. The
 * second checks that the server's error text is shown. Each test logs in through the rule's
 * activity before any content is set.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.ComposeTestHost
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import com.alrovel.tech.TestBackend
import com.alrovel.tech.print.bondedPrinter
import com.alrovel.tech.utils.PreferenceManager
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class TicketDetailScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    @Before
    fun login() { TestBackend.login(rule.activity) }

    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun ticketFromFicheDataIsShownAndReprinted() {
        // A bonded printer whose socket writes into [printed], saved as the selected one.
        val printed = ByteArrayOutputStream()
        val printer = bondedPrinter(rule.activity.application, printed)
        PreferenceManager.saveSelectedPrinter(rule.activity, "PT-210", printer.address)

        // sellTicket, a helper of this package, sells a ticket on the test server and returns its
        // number.
        val no = sellTicket()
        rule.setContent { TicketDetailScreen(no, rememberNavController()) }
        waitFor("N° $no")
        // The ticket's selection is shown by its match name.
        rule.onNodeWithText("Lens - Brest").assertExists()
        rule.onNodeWithText("Imprimer").performScrollTo().performClick()
        // Reprinting goes to the printer saved above. The test polls the received bytes until the
        // ticket line with its number appears.
        rule.waitUntil(10_000) { String(printed.toByteArray()).contains("Ticket No : $no") }
    }

    @Test
    fun unknownTicketShowsTheServerError() {
        // A number that no sold ticket has.
        rule.setContent { TicketDetailScreen("99999999", rememberNavController()) }
        waitFor("Ticket introuvable ou n'appartenant pas à cet utilisateur.")
    }
}
