/*
 * Tests the profile screen's withdrawal of winnings with Robolectric against TestBackend. Before
 * each test a player account is logged in, the shared toast list is cleared and ProfileScreen is
 * shown. quoteAndConfirm runs the steps both tests share: request a quote for 100, tick the fee
 * box, type the PIN and confirm. One test checks that a correct PIN gives the success toast and
 * lowers both the server balance and the shown balance by 100. The other checks that a
 * below-minimum amount and a wrong PIN each show the server's message.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.ComposeTestHost
import android.app.Application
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
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.waitUntilEnabled
import com.alrovel.tech.utils.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val rule = createAndroidComposeRule<ComponentActivity>()

    /** The app's manifest doesn't declare the ComponentActivity the rule hosts: it is registered first. */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    @Before
    fun player() {
        TestBackend.login(app, "joueur1", "joue1234")
        // ToastUtils keeps one toast list for the whole process, so it is cleared here and each
        // test's toast checks see only its own toasts.
        ToastUtils.toasts.clear()
        rule.setContent { ProfileScreen() }
    }

    /**
     * Polls for up to 10 s until at least one node shows exactly this text.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Finds the editable node whose text matches label (its field label) and replaces its content,
     * so typing again overwrites the previous value.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    /** Amount -> quote -> the confirmation with gross, fee and net, the fee accepted, the PIN typed. */
    private fun quoteAndConfirm(pin: String) {
        type("Montant", "100")
        rule.onNodeWithText("Continuer").performScrollTo().performClick()
        // A gross amount of 100 is quoted as 90.00 net, so 10 is deducted.
        waitFor("90.00 HTG")
        waitFor("MonCash")
        // Continuer becomes usable again only when the quote request has finished.
        rule.waitUntilEnabled("Continuer")
        // Confirmer stays disabled until the fee box is ticked and a PIN is typed.
        rule.onNodeWithText("Confirmer").assertIsNotEnabled()
        rule.onNodeWithText("J’accepte les frais et le montant net.").performScrollTo().performClick()
        type("PIN", pin)
        rule.onNodeWithText("Confirmer").assertIsEnabled().performClick()
    }

    @Test
    fun playerWithdrawsGainsToMobileWallet() {
        // The server's withdrawable balance for user 102, read before the withdrawal so the
        // expected result can be computed.
        val before = TestBackend.server.user(102)!!.get("balance_retrait").asDouble
        // The screen shows the balance with "%,.2f" in the default locale followed by " G". For
        // example, 1234.5 is shown as "1,234.50 G".
        rule.onNodeWithText("${"%,.2f".format(before)} G").assertExists()
        quoteAndConfirm("1234")
        rule.waitUntil(10_000) { ToastUtils.toasts.any { it.message == "Retrait de 90.00 HTG envoyé au 50937000102." } }
        // The full gross 100 leaves the balance, not the 90 net. The 0.001 delta absorbs
        // floating-point error.
        assertEquals(before - 100, TestBackend.server.user(102)!!.get("balance_retrait").asDouble, 0.001)
        waitFor("${"%,.2f".format(before - 100)} G")
    }

    @Test
    fun amountUnderMinimumAndWrongPinShowTheServerAnswer() {
        type("Montant", "10")
        rule.onNodeWithText("Continuer").performScrollTo().performClick()
        // An amount of 10 is below the 25.00 minimum. The server's refusal is shown and no
        // confirmation opens.
        waitFor("Le montant minimum est de 25.00 HTG.")

        // type replaces the refused amount with 100, so the same flow can continue on the same
        // screen.
        quoteAndConfirm("0000")
        waitFor("Code PIN incorrect.")
        // After the wrong PIN, Confirmer is enabled again so the user can retry.
        rule.waitUntilEnabled("Confirmer")
    }
}
