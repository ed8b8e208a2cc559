/*
 * Drives the football screens through Compose on Robolectric against the stub server. A small Host
 * composable maps a route string to a screen, and the screens' callbacks write that string, so
 * tests check navigation by reading route. Each test logs in first. Data arrives on other threads,
 * so tests wait for text with waitUntil and find the match list by its scroll semantics.
 * ComposeTestHost, outermost in the rule chain, registers the activity before the compose rule
 * launches it and lets the translation sync finish afterwards.
 */
package com.alrovel.tech.football

import com.alrovel.tech.ComposeTestHost
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.components.UiState
import com.alrovel.tech.screens.BetSlipViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FootballScreensTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    /** The app's manifest doesn't declare the ComponentActivity the rule hosts: it is registered first. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    /** The routes the scaffold gives these screens: league/{id}, team/{league}/{team}, match/{id}, live/{id}. */
    private var route by mutableStateOf("football")

    @Composable
    private fun Host() = key(route) {
        // For example, "team/39/42" splits into ["team", "39", "42"]: parts[1] is the league and
        // parts[2] is the team.
        val parts = route.split("/")
        // A live match goes to live/ and any other to match/. For example, "900101" with live set
        // to true becomes "live/900101".
        val onMatch: (String, Boolean) -> Unit = { id, live -> route = (if (live) "live/" else "match/") + id }
        val onLeague: (String) -> Unit = { route = "league/$it" }
        val onTeam: (String, String) -> Unit = { league, team -> route = "team/$league/$team" }
        // Any other first segment, including the starting "football", shows the main
        // FootballScreen.
        when (parts[0]) {
            "league" -> LeagueMatchScreen(parts[1], onMatch, onLeague, onTeam)
            "team" -> TeamMatchScreen(parts[1], parts[2], onMatch, onLeague, onTeam)
            "match" -> MatchDetailScreen(parts[1])
            "live" -> LiveMatchDetailScreen(parts[1])
            else -> FootballScreen(onMatch, onLeague, onTeam)
        }
    }

    @Before
    fun session() {
        // The activity serves as the context, and the default account vendeur1 is used.
        TestBackend.login(rule.activity)
    }

    /**
     * The substring match lets text inside a longer label count, such as "Arsenal" in a match
     * title. The check polls for up to 10 seconds.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The match list is the node that both scrolls vertically and supports scroll-to-index. onNode
     * fails on use unless exactly one node matches.
     */
    private val list get() = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Scrolls the match list to a text, waiting for it to load (and page). */
    private fun scrollTo(text: String, timeoutMs: Long = 10_000) =
        rule.waitUntil(timeoutMs) { runCatching { list.performScrollToNode(hasText(text)) }.isSuccess }

    /** Taps a match card itself, not its league or team links. */
    private fun openCard(team: String) = rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasText(team))).onFirst()
        .performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun upcomingMatchesPageThenTeamLeagueAndMatchOpenThroughTheCallbacks() {
        rule.setContent { Host() }
        waitForText("Arsenal")
        // The last upcoming match (Ligue 2) is on the stand-in's third page.
        scrollTo("Saint-Etienne", 20_000)
        // Reads the FootballViewModel from the activity's store. All 11 upcoming matches are
        // loaded and no page is left, the same total FootballViewModelTest reaches in three pages.
        val football = ViewModelProvider(rule.activity)[FootballViewModel::class.java].uiState.value
        assertEquals(11, (football.featuredMatchesState as UiState.Success).data.matches!!.size)
        assertFalse(football.featuredHasMore)

        // Scrolls back to the top so the first Arsenal link is composed again and can be tapped.
        list.performScrollToIndex(0)
        // Tapping the team name, not the card, calls onTeam with league 39 and team 42.
        rule.onAllNodesWithText("Arsenal").onFirst().performClick()
        assertEquals("team/39/42", route)
        waitForText("Manchester City")
        // The league label calls onLeague, which replaces the team screen.
        rule.onAllNodesWithText("England • Premier League").onFirst().performClick()
        assertEquals("league/39", route)
        scrollTo("Liverpool")
        // A pre-match card calls onMatch with live set to false, so the route starts with match/.
        openCard("Liverpool")
        assertEquals("match/900002", route)
        // The match detail page holds the same kind of scrollable list, so scrollTo also finds the
        // "Double chance" market there.
        scrollTo("Double chance")
    }

    @Test
    fun aSearchLoadsTheLaterPagesUntilTheyAreAllInAndLeavesNoSpinner() {
        rule.setContent { Host() }
        waitForText("Arsenal")
        // Saint-Etienne – Metz is on the stand-in's third page.
        rule.onNode(hasSetTextAction()).performTextInput("Metz")
        waitForText("Saint-Etienne")
        // No progress indicator left means paging for the search has stopped.
        rule.waitUntil(10_000) {
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun aCountryChosenInTheCountriesDialogListsItsCompetitionsWhichOpenTheirLeague() {
        rule.setContent { Host() }
        waitForText("Tous les pays")
        // Opens the countries dialog. Picking a country there lists its competitions.
        rule.onNodeWithText("Tous les pays").performClick()
        waitForText("Haiti")
        rule.onNodeWithText("Haiti").performClick()
        waitForText("CHAMPIONNAT NATIONAL D1")
        rule.onNodeWithText("CHAMPIONNAT NATIONAL D1").performClick()
        // The competition opens through onLeague with its id, 700.
        assertEquals("league/700", route)
        waitForText("Violette AC")
    }

    @Test
    fun anOddTappedOnACardIsTheMatchPagesOutcomeWhichTogglesItAndMarketsFilterAndExplain() {
        rule.setContent { Host() }
        waitForText("Arsenal")
        // The bet slip state is read from the activity's BetSlipViewModel.
        val betSlip = ViewModelProvider(rule.activity)[BetSlipViewModel::class.java].betSlipState
        // The first "1.85" on screen is tapped as the odd on a card.
        rule.onAllNodesWithText("1.85").onFirst().performClick()
        rule.waitUntil(5_000) { betSlip.value.selections.isNotEmpty() }
        val selection = betSlip.value.selections.single()
        // Key and odd are compared as one Pair, so a failure shows both.
        assertEquals("900001|pre|1|home" to 1.85, selection.selectionKey to selection.oddValue)
        openCard("Chelsea")
        waitForText("Résultat du match (1X2)")
        // The match page's 1.85 removes the selection, which shows it has the same key as the
        // card's odd.
        rule.onNodeWithText("1.85").performClick()
        rule.waitUntil(5_000) { betSlip.value.selections.isEmpty() }

        // Opens the first market's help dialog, which OK closes.
        rule.onAllNodesWithContentDescription("Aide sur le marché").onFirst().performClick()
        waitForText("Pariez sur le résultat")
        rule.onNodeWithText("OK").performClick()
        // The market filter hides "Résultat du match (1X2)" and keeps "Total de buts", whose name
        // contains "buts".
        rule.onNode(hasSetTextAction()).performTextInput("buts")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Résultat du match (1X2)").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Total de buts").assertExists()
    }

    @Test
    fun aLiveMatchFollowsTheScoreEvery10SecondsAndPlaysItsStream() {
        // The score is set before the screen loads, so the first live fetch shows 1 - 0.
        TestBackend.server.setScore(900101, 1, 0)
        rule.setContent { Host() }
        // Switches to the live tab, where match 900101 is listed.
        rule.onNodeWithText("En Direct").performClick()
        waitForText("Lille")
        openCard("Lille")
        assertEquals("live/900101", route)
        waitForText("1 - 0")
        TestBackend.server.setScore(900101, 2, 0)
        // Advances the paused main looper's clock by 10 seconds to fire the periodic refresh. The
        // fetch finishes off-thread, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitForText("2 - 0")
        // Opening the stream shows a player with a "Fermer" control.
        rule.onNodeWithContentDescription("Regarder le match").performClick()
        rule.onNodeWithContentDescription("Fermer").assertExists()
    }
}
