/*
 * Tests MesTicketsScreen and its loading helpers against the test backend. sellTicket sells real
 * tickets for user 101, some of which are then settled on the server, and the screen is checked
 * for listing, filtering by status and date, opening a ticket, and searching by typed or scanned
 * number. The scanner is replaced by an ActivityResultRegistry that answers at once with a known
 * ticket. loadTickets and ticketStatusConfig are also called directly, without any UI.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.ComposeTestHost
import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import com.alrovel.tech.TestBackend
import com.alrovel.tech.components.UiState
import com.alrovel.tech.components.getDateDaysAgo
import com.alrovel.tech.components.getTodayFormatted
import com.alrovel.tech.dataModel.BetPayload
import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.utils.ToastUtils
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sells a one-selection ticket for vendeur1 on the stand-in, as the bet slip sends it; returns its number. */
internal fun sellTicket(): String = runBlocking {
    // The key keeps its capital and trailing '|', as the slip sends it, and the selection is not
    // live.
    val sel = BetSelection("2024-01-01 20:00:00", "football", "900010", "900010|pre|1|Home|", 2.90,
        "Lens - Brest", "1X2", null, "1", false, null)
    // A stake of 100 at odd 2.90 with a gain of 290 (100 × 2.90), sold for user 101.
    TestBackend.api.vente(mapOf("id_entreprise" to "7", "id_user" to "101",
        "betSlip" to BetPayload("football", "100", "2.90", "290", listOf(sel)))).noTicket!!
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MesTicketsScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    @Before
    fun login() { TestBackend.login(rule.activity) }

    /**
     * Waits up to 10 s for any node holding exactly this text.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Waits up to 10 s until no node holds this text, such as after a dialog closes.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test
    fun soldTicketsAreListedFilteredAndOpened() {
        val pending = sellTicket()
        // The second ticket is settled as won on the server, so the status filter has something to
        // keep.
        val won = sellTicket().also { TestBackend.server.settleTicket(it, "won") }
        var opened: String? = null
        rule.setContent { MesTicketsScreen(onTicketClick = { opened = it }) }
        waitFor("N° $pending"); waitFor("N° $won")

        rule.onNodeWithContentDescription("Filtrer").performClick()
        // "Gagné" is also the won ticket's status label in the list, so the click is limited to
        // the dialog.
        rule.onNode(hasText("Gagné") and hasAnyAncestor(isDialog())).performClick()
        gone("N° $pending")
        rule.onNodeWithText("N° $won").performClick()
        assertEquals(won, opened)

        rule.onNodeWithContentDescription("Filtrer").performClick()
        // Both tickets were sold today, so the "Hier" filter leaves none.
        rule.onNodeWithText("Hier").performClick()
        waitFor("Aucun ticket trouvé")
    }

    @Test
    fun searchChecksTypedAndScannedNumbersThroughFicheData() {
        val known = sellTicket()
        // The scanner answers with the known ticket's barcode.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, known))
            }
        }
        var opened: String? = null
        rule.setContent {
            // The screen's launcher takes the registry from this local, so scanning reaches the
            // fake.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
                override val activityResultRegistry = registry
            }) { MesTicketsScreen(onTicketClick = { opened = it }) }
        }
        waitFor("N° $known")

        rule.onNodeWithContentDescription("Rechercher un ticket").performClick()
        // A number no ticket has: the dialog closes, nothing opens and a toast explains.
        rule.onNodeWithText("N° de Ticket").performTextInput("99999999")
        rule.onNodeWithText("Rechercher").performClick()
        gone("N° de Ticket")
        assertNull(opened)
        assertEquals("Ticket introuvable ou n'appartenant pas à cet utilisateur.", ToastUtils.toasts.last().message)

        rule.onNodeWithContentDescription("Rechercher un ticket").performClick()
        // The scanned number is checked and the known ticket opens.
        rule.onNodeWithContentDescription("Scanner").performClick()
        rule.waitUntil(10_000) { opened != null }
        assertEquals(known, opened)
    }

    @Test
    fun loadTicketsSendsOnlyTheChosenFilters() {
        val pending = sellTicket()
        val lost = sellTicket().also { TestBackend.server.settleTicket(it, "lost") }
        fun load(userId: Int?, filter: TicketFilter): UiState<List<RecentTicket>> {
            val state = mutableStateOf<UiState<List<RecentTicket>>>(UiState.Idle)
            // Calls loadTickets directly with a fresh state and a loading flag set to true, and
            // returns the state it leaves.
            runBlocking { loadTickets(userId, this, state, mutableStateOf(true), filter) }
            return state.value
        }
        fun numbers(filter: TicketFilter) = (load(101, filter) as UiState.Success).data.map { it.ticket_id }

        val today = getTodayFormatted()
        assert(numbers(TicketFilter()).containsAll(listOf(pending, lost)))
        // Only the two tickets sold here are compared, since the server may hold tickets from
        // other tests.
        assertEquals(listOf(lost), numbers(TicketFilter(today, today, "lost")).filter { it == pending || it == lost })
        // A range from two days ago to yesterday excludes today's sales.
        assertEquals(emptyList<String>(), numbers(TicketFilter(getDateDaysAgo(2), getDateDaysAgo(1))))
        // A null user id gives an error state.
        assertEquals("Utilisateur non connecté", (load(null, TicketFilter()) as UiState.Error).message)
    }

    @Test
    fun ticketStatusesMapToTheirLabelsAndColors() {
        assertEquals("En attente" to AppColors.warning, ticketStatusConfig("pending").let { it.displayText to it.textColor })
        assertEquals("Gagné" to AppColors.success, ticketStatusConfig("won").let { it.displayText to it.textColor })
        assertEquals("Perdu" to AppColors.error, ticketStatusConfig("lost").let { it.displayText to it.textColor })
        // An unknown status keeps its raw text and the secondary text color.
        assertEquals("cancelled" to AppColors.textSecondary, ticketStatusConfig("cancelled").let { it.displayText to it.textColor })
    }
}
