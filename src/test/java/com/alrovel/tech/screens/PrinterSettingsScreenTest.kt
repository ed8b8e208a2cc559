/*
 * Drives the real MainActivity from the home screen to the printer settings and checks that a
 * bonded printer can be chosen, that the choice is stored and that a test print reaches the
 * printer. The bonded printer writes into a buffer and is set up before the activity is launched.
 * The empty compose rule attaches to the activity started by ActivityScenario.
 */
package com.alrovel.tech.screens

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.AppStart
import com.alrovel.tech.ComposeTestHost
import com.alrovel.tech.MainActivity
import com.alrovel.tech.TestBackend
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.bondedPrinter
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class PrinterSettingsScreenTest {
    @OptIn(ExperimentalTestApi::class)
    val rule = createEmptyComposeRule(StandardTestDispatcher())
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Matches nodes whose semantics role is the given one.
     */
    private fun role(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    @Test
    fun bondedPrinterIsListedSelectedRememberedAndTestPrinted() {
        val printed = ByteArrayOutputStream()
        val printer = bondedPrinter(app, printed)
        TestBackend.login(app)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitUntil(30_000) { AppStart.screenTexts(rule).contains("Accueil") }
            rule.onNodeWithContentDescription("Menu").performClick()
            // The drawer counts as open once its "Déconnexion" item has a width.
            rule.waitUntil(5_000) { rule.onNodeWithText("Déconnexion").fetchSemanticsNode().boundsInRoot.width > 0 }
            rule.onNodeWithText("Paramètres d'impression").performClick()
            rule.waitUntil(10_000) { AppStart.screenTexts(rule).contains("PT-210") }

            // Only one node is expected to have the radio button role, so this click picks the
            // printer.
            rule.onNode(role(Role.RadioButton)).performClick()
            rule.waitUntil(5_000) { AppStart.screenTexts(rule).contains("Imprimante active") }
            // The screen shares the activity's view model, and the choice outlives it.
            scenario.onActivity { assertEquals(printer.address, it.printerViewModel.uiState.value.selectedPrinterAddress) }
            // A new view model reads the same address back, so the choice was stored.
            assertEquals(printer.address, PrinterViewModel(app).uiState.value.selectedPrinterAddress)

            rule.onAllNodesWithText("Tester").onFirst().performClick()
            // The test print is confirmed by its text appearing in the printer's buffer.
            rule.waitUntil(10_000) { String(printed.toByteArray()).contains("TEST IMPRESSION") }
        }
    }
}
