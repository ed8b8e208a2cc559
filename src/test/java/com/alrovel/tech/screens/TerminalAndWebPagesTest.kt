/*
 * Launches MainActivity through ActivityScenario and drives the app end to end against
 * TestBackend. One test registers the device as a terminal from the menu. It then checks that a
 * relaunch opens the locked terminal page, that back doesn't leave it, and that a refresh after
 * the server disables the mode returns to the home screen. The other test opens a web page from
 * the menu, reaches the printer and scanner through the page's JavaScript interfaces, and checks
 * back handling. The helpers look up the current WebView in the view tree and wait on the URL it
 * last loaded.
 */
package com.alrovel.tech.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.AppStart
import com.alrovel.tech.ComposeTestHost
import com.alrovel.tech.MainActivity
import com.alrovel.tech.TestBackend
import com.alrovel.tech.dataModel.TerminalModeManager
import com.alrovel.tech.print.bondedPrinter
import com.alrovel.tech.utils.PreferenceManager
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class TerminalAndWebPagesTest {
    /**
     * This rule has no activity of its own: ActivityScenario launches MainActivity and the rule
     * finds its compose content. Coroutines are queued on a StandardTestDispatcher rather than run
     * at once.
     */
    @OptIn(ExperimentalTestApi::class)
    val rule = createEmptyComposeRule(StandardTestDispatcher())
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Waits up to 30 s until one of the screen's texts equals text exactly.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { AppStart.screenTexts(rule).contains(text) }

    /**
     * Depth-first search: returns this view if it is a WebView, otherwise the first WebView found
     * among its children, or null when there is none.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    /** The page's WebView once it has loaded a URL containing [part]. */
    private fun ActivityScenario<MainActivity>.page(part: String): WebView {
        var view: WebView? = null
        rule.waitUntil(30_000) {
            onActivity { view = it.window.decorView.webView() }
            view?.let { shadowOf(it).lastLoadedUrl }?.contains(part) == true
        }
        return view!!
    }

    /**
     * Back goes through onBackPressedDispatcher, so the app's registered back callbacks decide
     * what happens. The idle wait lets the resulting recomposition settle.
     */
    private fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { rule.waitForIdle() }

    private fun openMenu(entry: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        // Waits until the menu entry has been laid out with a nonzero width before clicking it.
        rule.waitUntil(5_000) { rule.onNodeWithText(entry).fetchSemanticsNode().boundsInRoot.width > 0 }
        rule.onNodeWithText(entry).performClick()
    }

    @Test
    fun aRegisteredDeviceStartsOnTheLockedTerminalPageUntilTheServerTurnsItOff() {
        TestBackend.login(context)
        // The device starts with terminal mode off, so the registration below is what turns it on.
        TestBackend.server.setTerminal(TestBackend.VENDOR_DEVICE, false)
        // The kiosk page's URL carries the device id and the French language.
        val terminalPage = "/iframe/terminal?device_id=${TestBackend.VENDOR_DEVICE}&lang=fr"
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Accueil")
            openMenu("Configurer ce terminal")
            waitFor("Lien d'enregistrement")
            // A registration link to the test server with the token in its query.
            rule.onNodeWithText("Lien d'enregistrement").performTextInput("${TestBackend.server.baseUrl}terminal/register?token=TERM-7-0001")
            rule.onNodeWithText("Activer").performClick()
            it.page(terminalPage)
        }
        // A second launch starts on the terminal page straight away, so the registration outlived
        // the first activity.
        ActivityScenario.launch(MainActivity::class.java).use {
            it.page(terminalPage)
            // Back never leaves the kiosk page.
            it.back()
            it.onActivity { activity -> assertFalse(activity.isFinishing) }
            it.page(terminalPage)
            // The monitoring's refresh sees the mode turned off on the server.
            TestBackend.server.setTerminal(TestBackend.VENDOR_DEVICE, false)
            // refresh is a suspend function and is called directly here, in place of waiting for
            // the periodic check.
            runBlocking { TerminalModeManager.refresh(context) }
            waitFor("Accueil")
        }
    }

    @Test
    fun aWebPageLoadsTheUsersUrlAndItsBridgesReachThePrinterAndScanner() {
        // Receives the bytes the fake printer's socket is written with.
        val printed = ByteArrayOutputStream()
        val printer = bondedPrinter(context as android.app.Application, printed)
        PreferenceManager.saveSelectedPrinter(context, "PT-210", printer.address)
        TestBackend.login(context)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Accueil")
            openMenu("Points de vente")
            val web = scenario.page("/iframe/display?page=points-de-vente&user_id=101&")
            // The menu page's URL ends with the language parameter.
            assertTrue(shadowOf(web).lastLoadedUrl.endsWith("&lang=fr"))

            (shadowOf(web).getJavascriptInterface("AndroidPrint") as WebPrintInterface)
                .printTicket("""{"success":true,"date":"2025-05-01","heure":"10:00","total_mise":50,"vente":[]}""")
            // Captures the activity so that later polls can read its view model and window.
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // The job reports on the main thread: the same view model as MainActivity's gets it.
            rule.waitUntil(10_000) { rule.waitForIdle(); activity.printerViewModel.uiState.value.message == "Ticket loterie imprimé avec succès" }
            // The printed bytes are decoded with the default charset and must contain the ticket
            // header.
            assertTrue(String(printed.toByteArray()).contains("LOTERIE"))

            // The Android interface's class isn't typed here, so startScanner is called
            // reflectively.
            val android = shadowOf(web).getJavascriptInterface("Android")
            android.javaClass.getMethod("startScanner").invoke(android)
            // startScanner starts an activity for result, which Robolectric records. The test
            // answers it with a scanned value, and the page receives that value through
            // window.onScanSuccess.
            val scan = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "12345678"))
            assertEquals("window.onScanSuccess(\"12345678\")", shadowOf(web).lastEvaluatedJavascript)

            // Back first closes a full-screen video, then leaves the page.
            web.webChromeClient!!.onShowCustomView(View(activity), null)
            // The first back only closes the custom view opened just above.
            scenario.back()
            // The page is still loaded after that first back.
            scenario.page("page=points-de-vente")
            scenario.back()
            // The second back leaves the page: no WebView remains in the window.
            rule.waitUntil(10_000) { activity.window.decorView.webView() == null }
        }
    }
}
