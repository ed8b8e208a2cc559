/*
 * Checks that TransactionScreen lists a sale and that its card leads to the ticket's details. The
 * NavHost has two routes, history and ticket_detail/{id}, so navigating from the list really opens
 * TicketDetailScreen with the ticket number.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.ComposeTestHost
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.alrovel.tech.TestBackend
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    @Before
    fun login() { TestBackend.login(rule.activity) }

    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun transactionsAreListedAndOpenTheirTicket() {
        val no = sellTicket()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "history") {
                composable("history") { TransactionScreen(nav) }
                // The id is read back as a string; the route always contains it.
                composable("ticket_detail/{id}") { TicketDetailScreen(it.arguments!!.getString("id")!!, nav) }
            }
        }
        // The sale appears in the list as a PLACEMENT PARI transaction.
        waitFor("PLACEMENT PARI")
        // The newest transaction (this sale) comes first; its card opens on a tap.
        rule.onAllNodesWithText("PLACEMENT PARI").onFirst().performClick()
        // Voir le ticket is tapped once the card has opened, and it navigates to ticket_detail
        // with the sold ticket's number.
        rule.onNodeWithText("Voir le ticket").performClick()
        waitFor("N° $no")
    }
}
