/*
 * Shows TerminalSetupScreen on its own to check that a malformed link and an unknown token each
 * show the invalid-link message and register nothing. It then checks that a token returned by the
 * QR scanner activates the device. key(attempt) rebuilds the screen for each link, so its field
 * and state start empty. At the end terminal mode is turned off again on the server and in
 * TerminalModeManager.
 */
package com.alrovel.tech.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.ComposeTestHost
import com.alrovel.tech.TestBackend
import com.alrovel.tech.dataModel.TerminalModeManager
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class TerminalSetupScreenTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun invalidAndRefusedLinksShowTheirMessagesAndAScannedLinkActivates() {
        TestBackend.connect(context)
        TestBackend.server.setTerminal(TestBackend.VENDOR_DEVICE, false)
        var activated = false
        // Compose state: incrementing it changes the key below, which disposes the screen and
        // creates it again.
        var attempt by mutableIntStateOf(0)
        // The activation callback only sets a flag, which the test then waits on and asserts.
        rule.setContent { key(attempt) { TerminalSetupScreen { activated = true } } }
        // A link with spaces is refused before any call; an unknown token is refused by the server.
        listOf("pas un lien", "https://admin.test/terminal/INCONNU").forEach { link ->
            attempt++
            rule.onNodeWithText("Lien d'enregistrement").performTextInput(link)
            rule.onNodeWithText("Activer").performClick()
            // Both kinds of refusal end with the same message.
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("Lien ou QR code de terminal invalide.")).fetchSemanticsNodes().isNotEmpty() }
        }
        // Neither attempt called the callback or registered the device on the server.
        assertFalse(activated || TestBackend.server.isTerminal(TestBackend.VENDOR_DEVICE))

        rule.onNodeWithText("Scanner").performClick()
        // The Scanner button starts an activity for result, which Robolectric records so the test
        // can answer it.
        val scan = shadowOf(rule.activity).nextStartedActivityForResult
        // The scanned result is a bare token, not a link, and it is still accepted.
        shadowOf(rule.activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "TERM-7-0001"))
        rule.waitUntil(10_000) { activated }
        // The server and the app's process-wide TerminalModeManager state must agree that the
        // device is now a terminal.
        assertTrue(TestBackend.server.isTerminal(TestBackend.VENDOR_DEVICE) && TerminalModeManager.isTerminal.value)
        TestBackend.server.setTerminal(TestBackend.VENDOR_DEVICE, false)
        // Turning the mode off on the server and refreshing means later tests in the process don't
        // start in terminal mode.
        runBlocking { TerminalModeManager.refresh(context) }
    }
}
