/*
 * Tests FootballViewModel against the stub server, without any UI. It covers cursor paging of
 * upcoming matches, the duplicate rule in UpcomingFootballPagination.append, and the live refresh
 * timer tied to the selected tab. Results are posted to the main looper, so the await helper idles
 * it while polling.
 */
package com.alrovel.tech.football

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.MajorLeagueData
import com.alrovel.tech.dataModel.UpcomingFootballCursor
import com.alrovel.tech.dataModel.UpcomingFootballPagination
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FootballViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun session() {
        TestBackend.login(app)
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks. The final assertTrue
     * fails the test if time runs out.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
        assertTrue(done())
    }

    private fun FootballViewModel.featuredIds() =
        (uiState.value.featuredMatchesState as UiState.Success).data.matches!!.map { it.fixtureId }

    /**
     * Null until the live list has loaded, or if fixture 900101 is not in it.
     */
    private fun FootballViewModel.liveHomeGoals() = (uiState.value.liveMatchesState as? UiState.Success)
        ?.data?.matches?.firstOrNull { it.fixtureId == 900101 }?.goals?.home

    @Test
    fun featuredMatchesArePagedByCursorToTheLastPageAndAReloadStartsOver() {
        val vm = FootballViewModel()
        // The constructor starts the first load by itself, since nothing else is called before
        // waiting.
        await { vm.uiState.value.featuredMatchesState is UiState.Success }
        // The first page has five fixtures in the server's order, so 900010 comes before 900003
        // and the order is not by id.
        assertEquals(listOf(900001, 900002, 900010, 900003, 900004), vm.featuredIds())
        // Two more pages bring the list to 11 fixtures.
        repeat(2) {
            vm.loadMoreFeaturedMatches()
            await { !vm.uiState.value.featuredLoadingMore }
        }
        assertEquals(listOf(900001, 900002, 900010, 900003, 900004, 900005, 900006, 900011, 900007, 900008, 900009), vm.featuredIds())
        assertFalse(vm.uiState.value.featuredHasMore)
        // Past the last page nothing more is asked.
        vm.loadMoreFeaturedMatches()
        // With featuredHasMore false, loadMoreFeaturedMatches returns without setting the loading
        // flag.
        assertFalse(vm.uiState.value.featuredLoadingMore)

        // A reload starts over at the first page, so the list holds five fixtures again and more
        // pages are available.
        vm.loadFeaturedMatches()
        await { vm.uiState.value.featuredMatchesState is UiState.Success }
        assertEquals(5, vm.featuredIds().size)
        assertTrue(vm.uiState.value.featuredHasMore)
    }

    @Test
    fun aPageGivingBackTheRequestedCursorEndsPagingWithoutDuplicates() {
        val cursor = UpcomingFootballCursor(900005, "2030-01-01 10:00:00", 8)
        val page = Gson().fromJson("""{"count":1,"matches":[{"fixture_id":900005,"goals":{}}],"has_more":true,
            "cursor":{"last_id":900005,"last_date":"2030-01-01 10:00:00","last_priority":8}}""", MajorLeagueData::class.java)
        // The page's cursor equals the requested one. So the merge sets hasMore to false despite
        // "has_more": true, and 900005 appears only once.
        val merged = UpcomingFootballPagination.append(page, page, cursor)
        assertEquals(listOf(900005), merged.matches!!.map { it.fixtureId })
        assertFalse(merged.hasMore!!)
    }

    @Test
    fun liveMatchesRefreshEvery10SecondsOnlyWhileTheLiveTabIsSelected() {
        TestBackend.server.setScore(900101, 0, 0)
        val vm = FootballViewModel()
        await { vm.liveHomeGoals() == 0 }
        // Tab 1 is the live tab, whose 10-second refresh timer this starts.
        vm.updateSelectedTab(1)
        TestBackend.server.setScore(900101, 3, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        await { vm.liveHomeGoals() == 3 }

        // Back on tab 0 the timer should stop, so the score 4 set below must never be fetched.
        vm.updateSelectedTab(0)
        TestBackend.server.setScore(900101, 4, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The sleep gives any fetch started off-thread time to post, and the idle runs what it
        // posted. The score must still be 3.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, vm.liveHomeGoals())
    }
}
