/*
 * Runs MainActivity under Robolectric to check that a language chosen on the profile relabels the
 * app and persists. It also checks how push messages handled by MyFirebaseMessagingService route
 * the app, and that the FCM token reaches the server only for a logged-in user. pushTap passes a
 * data message to the service and returns the intent that the single resulting notification would
 * start. The tests launch that intent as the activity. The language test restores French in
 * finally, so later tests again see French labels.
 */
package com.alrovel.tech.services

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.AppStart
import com.alrovel.tech.ComposeTestHost
import com.alrovel.tech.MainActivity
import com.alrovel.tech.TestBackend
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.screens.sellTicket
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class LanguageAndPushTest {
    @OptIn(ExperimentalTestApi::class)
    val rule = createEmptyComposeRule(StandardTestDispatcher())
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Unlike an exact match, this passes when any screen text contains text.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { AppStart.screenTexts(rule).any { text in it } }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** The intent a push message's notification starts when tapped. */
    private fun pushTap(vararg data: Pair<String, String>): Intent {
        // All notifications are cancelled first so that single() sees only this message's
        // notification. single() throws on zero or several.
        val notifications = context.getSystemService(NotificationManager::class.java)!!.apply { cancelAll() }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
        // Robolectric's PendingIntent shadow gives the intent that a tap on the notification would
        // start.
        return shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun englishChosenOnTheProfileRelabelsTheAppAndSurvivesARelaunch() {
        TestBackend.login(context)
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor("Accueil")
                click("Profil")
                waitFor("Langue préférée")
                click("Langue préférée")
                waitFor("Choisir une langue")
                click("English")
                waitFor("Home")
                assert(AppStart.screenTexts(rule).containsAll(listOf("Profile", "My profile", "Withdraw my winnings")))
            }
            // A fresh launch still shows English, so the choice was persisted.
            ActivityScenario.launch(MainActivity::class.java).use { waitFor("Home") }
            // The chosen language is stored under "language" in that preferences file.
            assertEquals("en", context.getSharedPreferences("sgl_mobile_translations", 0).getString("language", null))
        } finally {
            TestBackend.awaitMain { MobileTranslationManager.changeLanguage(context, "fr") }
        }
    }

    @Test
    fun aTicketPushOpensTheTicketDetailOnceForTheLoggedInVendor() {
        TestBackend.login(context)
        val no = sellTicket()
        // The push intent opens the ticket's details straight away for the logged-in vendor.
        ActivityScenario.launch<MainActivity>(pushTap("action" to "open_ticket", "ticket_id" to no)).use {
            waitFor("Détail Ticket")
            waitFor("N° $no")
            // Clearing the user on the idle main thread logs out, and the app returns to the login
            // screen.
            rule.runOnIdle { SessionManager.clearUser(context) }
            waitFor("Connexion")
            rule.onNodeWithText("Utilisateur").performTextInput("vendeur1")
            rule.onNodeWithText("Mot de passe").performTextInput("vend1234")
            click("SE CONNECTER")
            waitFor("Accueil")
            rule.waitForIdle()
            // After logging in again the app lands on the home screen, not the ticket, so the push
            // target is used only once.
            assertFalse(AppStart.screenTexts(rule).contains("Détail Ticket"))
        }
    }

    @Test
    fun aTransactionPushOpensHistoryAfterLoginAndOtherActionsNoScreen() {
        // A promo action gives an intent with no TARGET_ROUTE extra, so it opens no particular
        // screen.
        assertFalse(pushTap("action" to "promo").hasExtra("TARGET_ROUTE"))
        // No user is logged in here, so the pushed route must wait until after login.
        TestBackend.connect(context)
        ActivityScenario.launch<MainActivity>(pushTap("action" to "transaction_list")).use {
            waitFor("Connexion")
            rule.onNodeWithText("Utilisateur").performTextInput("vendeur1")
            rule.onNodeWithText("Mot de passe").performTextInput("vend1234")
            click("SE CONNECTER")
            // Matches either the list's count or its empty state, both of which contain this text.
            waitFor(" transaction") // the list's count or its empty state
        }
    }

    @Test
    fun theFcmTokenIsKeptAndSentOnlyForALoggedInUser() {
        TestBackend.login(context)
        // The server's stored token for user 101, or null when it is absent or JSON null.
        fun stored() = TestBackend.server.user(101)!!.get("fcm_token")?.takeUnless { it.isJsonNull }?.asString
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-1")
        // The token is sent asynchronously, so the test polls every 10 ms until it arrives.
        TestBackend.awaitMain { while (stored() != "fcm-1") Thread.sleep(10) }

        SessionManager.clearUser(context)
        service.onNewToken("fcm-2")
        // A fixed wait, after which the server must still hold the old token because no user is
        // logged in.
        Thread.sleep(300)
        assertEquals("fcm-1", stored())
        TestBackend.login(context)
        // Once a user logs in again, the token received while logged out reaches the server.
        TestBackend.awaitMain { while (stored() != "fcm-2") Thread.sleep(10) }
    }
}
