/*
 * Drives the cashier's OperationScreen, which does deposits and withdrawals for a client phone
 * number, against TestBackend. Before each test a vendor is logged in, the toast list is cleared,
 * Bluetooth permissions are granted and the adapter is enabled. show hosts the screen in a NavHost
 * with a placeholder printer_settings route, so reaching that route can be seen as text. Client
 * balances are read from the server before and after each operation. The tests cover a deposit
 * without a printer, a printed withdrawal with its fee, and the inputs that keep the action
 * disabled.
 */
package com.alrovel.tech.screensimport

import com.alrovel.tech.ComposeTestHost
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.waitUntilEnabled
import com.alrovel.tech.print.bondedPrinter
import com.alrovel.tech.utils.PreferenceManager
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class OperationScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val rule = createAndroidComposeRule<ComponentActivity>()

    /** The app's manifest doesn't declare the ComponentActivity the rule hosts: it is registered first. */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)
    /**
     * Written by the fake printer that selectPrinter saves. JUnit creates a new test instance per
     * test, so each test starts with an empty stream.
     */
    private val printed = ByteArrayOutputStream()

    @Before
    fun cashier() {
        TestBackend.login(app)
        ToastUtils.toasts.clear()
        // The print path needs Bluetooth permissions and an enabled adapter to reach the bonded
        // printer.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** A bonded printer saved as the selected one; what is printed lands in [printed]. */
    private fun selectPrinter() {
        PreferenceManager.saveSelectedPrinter(app, "PT-210", bondedPrinter(app, printed).address)
    }

    private fun show() = rule.setContent {
        val nav = rememberNavController()
        NavHost(nav, startDestination = "operations") {
            composable("operations") { OperationScreen(nav) }
            // A placeholder destination: its text appearing proves the screen navigated to printer
            // settings.
            composable("printer_settings") { androidx.compose.material3.Text("Réglages imprimante") }
        }
    }

    /**
     * The test client's balance on the server; the !! fails the test if that client isn't seeded.
     */
    private fun balance() = TestBackend.server.client("50937111111")!!.get("balance").asDouble

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForToast(text: String) = rule.waitUntil(10_000) { ToastUtils.toasts.any { it.message == text } }

    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    /**
     * Typing the number starts the client lookup, which shows "Client : …" on success.
     */
    private fun client(number: String, amount: String) {
        type("Numéro du client", number)
        type("Montant (G)", amount)
    }

    @Test
    fun depositCompletesAndWithoutPrinterOpensPrinterSettings() {
        val before = balance()
        show()
        client("50937111111", "100")
        waitFor("Client : Jean Baptiste")
        rule.waitUntilEnabled("PROCÉDER AU DÉPÔT")
        rule.onNodeWithText("PROCÉDER AU DÉPÔT").performScrollTo().performClick()
        rule.onNodeWithText("CONFIRMER").performClick()
        waitForToast("Dépôt de 100.00 HTG effectué.")
        waitFor("Réglages imprimante")
        // A deposit of 100 adds the full 100 to the client.
        assertEquals(before + 100, balance(), 0.001)
    }

    @Test
    fun withdrawalWithAcceptedFeeIsPrintedAndListedWithDepositInCashRegister() {
        selectPrinter()
        // A deposit of 50 is made directly through the API before the screen opens, so the cash
        // register also has a deposit to list.
        runBlocking {
            TestBackend.api.processOperation(mapOf("clientNumber" to "50937111111", "amount" to "50", "operationType" to "deposit",
                "id_user" to "101", "token" to "tok-vendeur-101", "device_id" to TestBackend.VENDOR_DEVICE))
        }
        val before = balance()
        show()
        // Switches the screen to its withdrawal mode.
        rule.onNodeWithText("Retrait").performClick()
        client("50937111111", "100")
        waitFor("Client : Jean Baptiste")
        // The button label is matched exactly as the screen spells it.
        rule.waitUntilEnabled("PROCÉDER AU RETAIT")
        rule.onNodeWithText("PROCÉDER AU RETAIT").performScrollTo().performClick()
        // A gross withdrawal of 100 has a fee of 10.00, so 90.00 is handed to the client.
        waitFor("Remettez exactement 90.00 HTG au client.")
        rule.onNodeWithText("10.00 HTG").assertExists()
        rule.onNodeWithText("CONFIRMER").assertIsNotEnabled()
        // CONFIRMER is enabled only after the cashier ticks the fee check.
        rule.onNodeWithText("J’ai vérifié les frais et le montant net à remettre au client.").performScrollTo().performClick()
        rule.waitUntilEnabled("CONFIRMER")
        rule.onNodeWithText("CONFIRMER").performClick()
        waitForToast("Retrait effectué : remettez 90.00 HTG au client.")
        // The withdrawal receipt goes to the selected printer.
        rule.waitUntil(10_000) { String(printed.toByteArray()).contains("RECU DE RETRAIT") }

        // The cash register tab lists both the API deposit and this withdrawal.
        rule.onNodeWithText("Caisse").performClick()
        waitFor("RETRAIT CAISSE")
        waitFor("DEPOT CAISSE")
        // The client's balance falls by the full gross 100.
        assertEquals(before - 100, balance(), 0.001)
    }

    @Test
    fun unknownClientSmallAmountAndClientWithoutWithdrawalRightAreRefused() {
        show()
        client("50900000000", "100")
        // For an unknown number the lookup shows an error and the action stays disabled.
        waitFor("Client introuvable")
        rule.onNodeWithText("PROCÉDER AU DÉPÔT").assertIsNotEnabled()

        // 24 is one below the 25 minimum and keeps the action disabled; typing 25 enables it.
        client("50937111111", "24")
        waitFor("Client : Jean Baptiste")
        rule.onNodeWithText("PROCÉDER AU DÉPÔT").assertIsNotEnabled()
        type("Montant (G)", "25")
        rule.onNodeWithText("PROCÉDER AU DÉPÔT").assertIsEnabled()

        rule.onNodeWithText("Retrait").performClick()
        // A second seeded client who has no right to withdraw.
        client("50937222222", "100")
        waitFor("Retrait non autorisé pour ce client")
        rule.onNodeWithText("PROCÉDER AU RETAIT").assertIsNotEnabled()
    }
}
