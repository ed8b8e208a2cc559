/*
 * Exercises SessionManager against the stub server. It covers a refresh that reloads the
 * enterprise, its images and the user, and the cases in which a refresh logs the user out. It also
 * covers saving and restoring the session through the "sgl_session" preferences, the gap between
 * clearing the user and clearing everything, and numeric version comparison. Every test that needs
 * a session starts with TestBackend.login, which clears the earlier session first, so results
 * don't depend on test order.
 */
package com.alrovel.tech.dataModel

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.TestBackend.awaitMain
import com.alrovel.tech.TestBackend.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * refreshData runs off the main thread while the main looper is idled, so any main-thread work
     * it posts is done before the asserts.
     */
    private fun sync() = awaitMain { SessionManager.refreshData(context, SessionManager.baseUrl!!) }

    @Test
    fun syncFetchesEnterpriseImagesAndUser() {
        TestBackend.login(context)
        sync()
        assertEquals("Boutik Pari Demo", SessionManager.entrepriseInfo?.nom)
        // The stub server's enterprise has two banner images and one popup image.
        assertEquals(2, SessionManager.bannerBitmapFlow.value.size)
        assertNotNull(SessionManager.popupBitmapFlow.value)
        assertEquals("vendeur1", SessionManager.userInfo?.username)
        // The logo can arrive after refreshData returns, so it is polled here, bounded by
        // awaitMain's 10-second timeout.
        awaitMain { while (SessionManager.entrepriseLogo == null) Thread.sleep(10) }
    }

    @Test
    fun syncLogsOutABlockedUserOrARefusedDeviceButNotOnNetworkFailure() {
        TestBackend.login(context, "joueur1", "joue1234")
        // User 102 (joueur1) is set to "bloque" so the refresh logs them out. The finally restores
        // "active" even if an assert fails, so later tests can still log in with this account.
        server.setUserStatus(102, "bloque")
        try {
            sync()
            assertNull(SessionManager.userInfo)
        } finally {
            server.setUserStatus(102, "active")
        }

        TestBackend.login(context)
        // A different ANDROID_ID makes this device differ from the one connect registered. The
        // refresh then drops the user but keeps the server.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "another-device")
        sync()
        assertNull(SessionManager.userInfo)
        assertEquals(server.baseUrl, SessionManager.baseUrl)

        TestBackend.login(context)
        // Port 1 on localhost refuses the connection, and a network failure like this must leave
        // the user logged in.
        awaitMain { SessionManager.refreshData(context, "http://127.0.0.1:1/") }
        assertEquals("vendeur1", SessionManager.userInfo?.username)
    }

    @Test
    fun restoreBringsBackWhatWasSaved() {
        TestBackend.login(context)
        val selection = BetSelection(date = null, typeJeux = "football", matchId = "900001", selectionKey = "900001|1",
            oddValue = 2.1, matchTeam = "Arsenal - Chelsea", marketName = "1X2", status = null, selectionLabel = "1",
            isLive = false, stake = null)
        SessionManager.updateBetSlip(context, listOf(selection), PersistedBetSlipContext())
        val prefs = context.getSharedPreferences("sgl_session", Context.MODE_PRIVATE)
        // This snapshot of every saved preference is written back after clear, as an app restart
        // with its storage intact would find it. The cast assumes each value is a String.
        val saved = prefs.all.toMap()

        SessionManager.clear(context)
        prefs.edit().apply { saved.forEach { (k, v) -> putString(k, v as String) } }.commit()
        SessionManager.restore(context)

        assertEquals(server.baseUrl, SessionManager.baseUrl)
        assertEquals("vendeur1", SessionManager.userInfo?.username)
        assertEquals(listOf(selection), SessionManager.betSlipSelections)
        // Ends any sync left running so it doesn't reach into the next test.
        SessionManager.stopSync()
    }

    @Test
    fun clearUserKeepsTheServerWhileClearForgetsAll() {
        TestBackend.login(context)
        // clearUser forgets only the user, while the server URL and enterprise stay.
        SessionManager.clearUser(context)
        assertNull(SessionManager.userInfo)
        assertEquals(server.baseUrl, SessionManager.baseUrl)
        assertTrue(SessionManager.hasEntreprise())

        SessionManager.clear(context)
        assertNull(SessionManager.baseUrl)
        assertFalse(SessionManager.hasEntreprise())
        assertTrue(context.getSharedPreferences("sgl_session", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun checkUpdateComparesVersionsNumerically() {
        // The manifest's versionName is 1.0.
        assertTrue(SessionManager.checkUpdate(context, "1.0.1"))
        // "1.10" counts as newer than 1.0 because 10 > 0 is compared per part. "1.0" is equal and
        // "0.9.9" is older, so both give false.
        assertTrue(SessionManager.checkUpdate(context, "1.10"))
        assertFalse(SessionManager.checkUpdate(context, "1.0"))
        assertFalse(SessionManager.checkUpdate(context, "0.9.9"))
    }
}
