/*
 * Tests BetSlipViewModel against the test backend: adding and removing selections by normalised
 * key, same-match rules, re-validation before a sale, bet codes and restoring a saved slip. Each
 * test logs in first, reads the view model's current state through a getter, and polls the main
 * looper until background work reaches the expected state. The re-validation test changes the
 * shared server's statuses and odds, and puts them back in a finally block.
 */
package com.alrovel.tech.screens

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The activity's slip on the stand-in: toggle rules, re-validation, bet codes and the saved slip. */
@RunWith(RobolectricTestRunner::class)
class BetSlipViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val vm by lazy { BetSlipViewModel() }
    /**
     * A getter, so every read sees the latest state rather than a snapshot.
     */
    private val state get() = vm.betSlipState.value

    @Before
    fun session() {
        TestBackend.login(app)
    }

    /**
     * Idles the main looper every 5 ms until the condition holds or 10 s pass, then asserts it
     * once more so a timeout fails the test.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
        assertTrue("reached in time", done())
    }

    @Test
    fun toggleAddsRemovesByNormalisedKeyAndCombinesFromTheSecondMatch() {
        vm.toggleSelection(slipSelection("900001|pre|1|Home|", 1.85))
        // The trailing '|' and the capital are dropped from the key, and a new simple selection
        // gets a default stake of 25.
        assertEquals(mapOf("900001|pre|1|home" to 25.0), state.simpleStakes)
        // Spaces and capitals normalise to the same key, so this toggle removes the selection.
        vm.toggleSelection(slipSelection(" 900001|PRE|1|home ", 1.85))
        assertTrue(state.selections.isEmpty())

        vm.toggleSelection(slipSelection("900001|pre|1|home", 1.85))
        vm.toggleSelection(slipSelection("900002|pre|1|home", 2.45))
        vm.updateCombineStake("100")
        assertEquals(BetMode.COMBINE, state.betMode)
        // 1.85 × 2.45 = 4.5325, kept as 4.53.
        assertEquals(4.53, state.totalOdd, 0.0)
        // The gain uses the unrounded product: 100 × 4.5325 = 453.25, whereas 100 × 4.53 would
        // give 453.
        assertEquals(453.25, state.potentialWin, 1e-9)
        // A second bet on a match that was not opened for same-match combinations locks the combined bet.
        vm.toggleSelection(slipSelection("900001|pre|8|yes", 1.75))
        assertTrue(state.isCombineModeLocked)
        assertEquals(BetMode.SIMPLE, state.betMode)
    }

    @Test
    fun sameMatchReplacesTheMarketRefusesGroupedMarketsAndFunbets() {
        // The second argument names the fixture, 900002, that ends up in
        // sameMatchCombinationFixtureIds.
        vm.toggleSelection(slipSelection("900002|pre|1|home", 2.45), "900002")
        vm.toggleSelection(slipSelection("900002|pre|5|over|2.5", 1.65), "900002")
        vm.toggleSelection(slipSelection("900002|pre|1|draw", 3.50), "900002")
        // The draw on market 1 replaces the home pick and goes to the end of the list.
        assertEquals(listOf("900002|pre|5|over|2.5", "900002|pre|1|draw"), state.selections.map { it.selectionKey })
        assertEquals(setOf("900002"), state.sameMatchCombinationFixtureIds)
        assertFalse(state.isCombineModeLocked)
        // 1.65 × 3.50 = 5.775, asserted as 5.77.
        assertEquals(5.77, state.totalOdd, 0.0)

        val before = state
        vm.toggleSelection(slipSelection("900002|pre|12|home/draw", 1.45), "900002")
        assertEquals("Ces marchés ne peuvent pas être combinés (Résultat du match).", ToastUtils.toasts.last().message)
        vm.toggleSelection(slipSelection("900001|funbet|3|x", 3.0))
        assertEquals("Les Funbets ne sont pas autorisés.", ToastUtils.toasts.last().message)
        // Both refused toggles leave the state exactly as it was.
        assertEquals(before, state)
    }

    @Test
    fun revalidationDropsPlayedAndClosedBetsAndRefusesTheSaleOnChangedOdds() {
        listOf(
            slipSelection("900001|pre|1|home", 1.85), slipSelection("900003|pre|1|home", 1.40), slipSelection("900101|live|1|home", 1.45),
            slipSelection("900102|live|1|home", 2.60), slipSelection("900101|live|8|yes", 1.90)
        ).forEach { vm.toggleSelection(it) }
        // Fixture 900003 is set to "FT" and the odd of 900101's market 1 Home moves from 1.45 to
        // 1.60 before the sale.
        TestBackend.server.setStatus(900003, "FT")
        TestBackend.server.setOdd(900101, 1, "Home", null, "1.60")
        // The ticket count before the sale, used to prove nothing was sold.
        val sold = TestBackend.server.tickets().size
        try {
            vm.placeBet(app)
            until { vm.venteState.value is UiState.Error }
            assertEquals(
                "Certaines cotes ont changé. Veuillez vérifier votre panier avant de valider.",
                (vm.venteState.value as UiState.Error).message
            )
            // 900003 and the second pick on 900101 are gone, and 900101's home odd is now 1.60.
            assertEquals(
                mapOf("900001|pre|1|home" to 1.85, "900101|live|1|home" to 1.60, "900102|live|1|home" to 2.60),
                state.selections.associate { it.selectionKey to it.oddValue }
            )
            assertEquals(sold, TestBackend.server.tickets().size)
            // In single bets, a dropped bet's stake leaves the total.
            vm.setBetMode(BetMode.SIMPLE)
            // Three stakes of 100 give 300.
            state.selections.forEach { vm.updateSimpleStake(it.selectionKey!!, "100") }
            TestBackend.server.setStatus(900001, "FT")
            vm.placeBet(app)
            until { state.selections.size == 2 && vm.venteState.value is UiState.Error }
            // With 900001 finished, its stake leaves the total: 300 − 100 = 200.
            assertEquals(200.0, state.totalStake, 0.0)
            assertEquals(sold, TestBackend.server.tickets().size)
        } finally {
            // The server is shared, so its seeded statuses and odd are put back even when an
            // assertion fails.
            TestBackend.server.setStatus(900001, null)
            TestBackend.server.setStatus(900003, null)
            TestBackend.server.setOdd(900101, 1, "Home", null, "1.45")
        }
    }

    @Test
    fun aSharedCodeLoadsTheSameSelectionsAndStakesOnAClearedSlip() {
        vm.toggleSelection(slipSelection("900001|pre|1|home", 1.85))
        vm.toggleSelection(slipSelection("900002|pre|5|over|2.5", 1.65))
        vm.setBetMode(BetMode.SIMPLE)
        vm.updateSimpleStake("900001|pre|1|home", "40")
        val shared = state
        // The code is shared from the slip's selections, simple mode and the 40 stake.
        vm.shareBetCode()
        until { vm.betCodeState.value is UiState.Success }
        val code = (vm.betCodeState.value as UiState.Success).data.betcode!!

        // The slip is cleared, so the loaded code alone must rebuild the selections, stakes and
        // mode.
        vm.clearBetSlip()
        vm.findBetCode(code)
        until { vm.findBetCodeState.value is UiState.Success }
        assertEquals(shared.selections.map { it.selectionKey }, state.selections.map { it.selectionKey })
        assertEquals(shared.simpleStakes, state.simpleStakes)
        assertEquals(BetMode.SIMPLE, state.betMode)
    }

    @Test
    fun theSlipIsKeptAcrossARestart() {
        // Starts saving the slip on change before it is edited.
        vm.startListeningToChanges(app)
        vm.toggleSelection(slipSelection("900001|pre|1|home", 1.85))
        vm.toggleSelection(slipSelection("900002|pre|1|home", 2.45))
        vm.updateCombineStake("150")
        // Advances the main looper by 600 ms before the saved slip is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // Clears SessionManager's list in memory, so the restore must come from what was saved on
        // the app.
        SessionManager.betSlipSelections.clear()
        SessionManager.restore(app)
        // A new view model reads the restored slip.
        val restored = BetSlipViewModel().betSlipState.value
        assertEquals(state.selections.map { it.selectionKey }, restored.selections.map { it.selectionKey })
        assertEquals(BetMode.COMBINE, restored.betMode)
        assertEquals(150.0, restored.combineStake, 0.0)
    }
}
