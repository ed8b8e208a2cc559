/*
 * Drives MainActivity under Robolectric through login, password reset, ticket reprint with
 * Bluetooth permission, server choice and the menu, reading the screen through
 * AppStart.screenTexts and clicking nodes found by text or content description. Each test first
 * sets the session through TestBackend, with connect for a fresh session or login for a signed-in
 * user, and only then launches the activity. ComposeTestHost wraps the compose rule: it registers
 * the hosting activity before the rule starts and lets the translation sync finish after the test.
 */
package com.alrovel.tech

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.dataModel.ServerRepository
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.screens.sellTicket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class MainActivityTest {
    // Effects run on the main thread as on a device: the default test dispatcher would resume them
    // on whatever thread finished the network call.
    @OptIn(ExperimentalTestApi::class)
    val rule = createEmptyComposeRule(StandardTestDispatcher())
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Polls for up to 30 seconds until some text or non-empty field value on screen equals the
     * argument exactly; a text that only contains it does not match.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { AppStart.screenTexts(rule).contains(text) }

    private fun openMenu() {
        rule.onNodeWithContentDescription("Menu").performClick()
        // Waits until the logout entry is laid out with a width above zero, not only until it is
        // present in the tree.
        rule.waitUntil(5_000) { rule.onNodeWithText("Déconnexion").fetchSemanticsNode().boundsInRoot.width > 0 }
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** The answer of the system's permission dialog that is open, delivered as the system delivers it. */
    private fun answerPermissions(scenario: ActivityScenario<MainActivity>, granted: Boolean) = scenario.onActivity {
        // Reads the names of the last permission request the shadow recorded and builds one result
        // per name, all granted or all denied.
        val names = shadowOf(it).lastRequestedPermission.requestedPermissions
        val answer = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        // The answer is delivered as the result of the next activity started for result, with
        // RESULT_OK and the names and results extras.
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer)
    }

    @Test
    fun loginRefusesAnEmptyFieldAndAWrongPasswordThenOpensMain() {
        TestBackend.connect(context)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Connexion")
            // The first attempt has both fields empty and the second has a wrong password. The
            // third replaces only the password, so the username typed earlier stays.
            click("SE CONNECTER")
            waitFor("Veuillez remplir tous les champs")
            rule.onNodeWithText("Utilisateur").performTextInput("vendeur1")
            rule.onNodeWithText("Mot de passe").performTextInput("faux")
            click("SE CONNECTER")
            waitFor("Nom d'utilisateur ou mot de passe incorrect")
            rule.onNodeWithText("Mot de passe").performTextReplacement("vend1234")
            click("SE CONNECTER")
            waitFor("Accueil")
        }
    }

    @Test
    fun startsWhenNotificationsAreAlreadyAllowed() {
        // Grants POST_NOTIFICATIONS before launch, so the start is checked on the path where that
        // permission is already held.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        TestBackend.connect(context)
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Connexion") }
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSentCodeAndConfirmed() {
        TestBackend.connect(context)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Connexion")
            click("Mot de passe oublié ?")
            rule.onNodeWithText("E-mail ou Téléphone").performTextInput("joueur1@boutik-demo.test")
            click("Envoyer le code")
            waitFor("Code envoyé")
            // The code is the first run of six digits in the last message the server recorded; if
            // there is none, the !! fails the test.
            val code = Regex("\\d{6}").find(TestBackend.server.messages().last().text)!!.value
            rule.onNodeWithText("Code").performTextInput(code)
            rule.onNodeWithText("Nouveau mot de passe").performTextInput("neuf1234")
            click("Confirmer")
            waitFor("Mot de passe réinitialisé avec succès.")
            // The password stored on the server for user 102 must now be the new one, not only
            // shown as reset on screen.
            assertEquals("neuf1234", TestBackend.server.user(102)!!.get("password").asString)
        }
    }

    @Test
    fun aTicketReprintAsksForBluetoothThenOpensThePrinterSettingsOnce() {
        TestBackend.login(context)
        // sellTicket gives the number of a new ticket, and the TARGET_ROUTE extra opens that
        // ticket's detail screen directly at launch.
        val no = sellTicket()
        val intent = Intent(context, MainActivity::class.java).putExtra("TARGET_ROUTE", "ticket_detail/$no")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            waitFor("N° $no")
            val bluetooth = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            // Never granted: the detail's request waits until the start's notification request is answered.
            rule.waitUntil(5_000) {
                var asked = false
                // The view model is read inside onActivity, on the main thread; the flag turning
                // true means the detail screen has asked for Bluetooth.
                scenario.onActivity { asked = it.printerViewModel.uiState.value.requiresBluetoothPermission }
                asked
            }
            rule.waitForIdle()
            // The denial answers the request that is open, so that the Bluetooth request can
            // follow it.
            answerPermissions(scenario, granted = false)
            click("Imprimer")
            lateinit var request: ShadowActivity.PermissionsRequest
            rule.waitUntil(5_000) {
                // The lateinit request is set inside onActivity before it is read. The loop ends
                // once the last request names BLUETOOTH_SCAN then BLUETOOTH_CONNECT, in that
                // order, because contentEquals compares position by position.
                scenario.onActivity { request = shadowOf(it).lastRequestedPermission }
                request.requestedPermissions.contentEquals(bluetooth)
            }
            // Granted, with Bluetooth on and no printer chosen: the printer settings open, once.
            shadowOf(context as Application).grantPermissions(*bluetooth)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            answerPermissions(scenario, granted = true)
            click("Imprimer")
            waitFor("Rechercher")
            // Once the settings screen shows, navigateToSettings must be back to false; a flag
            // left true is what the test treats as a second opening.
            scenario.onActivity { assertFalse(it.printerViewModel.uiState.value.navigateToSettings) }
        }
    }

    @Test
    fun theServerChoiceLeadsBackToLogin() {
        TestBackend.connect(context)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Connexion")
            // The list URL is set after launch and before going back, so the server selection
            // screen loads its list from the test server.
            ServerRepository.serverListUrl = TestBackend.server.baseUrl
            click("Retour")
            waitFor("Sélectionnez votre serveur")
            click("Sélectionnez un serveur")
            waitFor("Serveur local")
            click("Serveur local")
            click("Suivant")
            waitFor("Connexion")
        }
    }

    @Test
    fun eachMenuEntryOpensItsScreenAndLogoutReturnsToLogin() {
        TestBackend.login(context)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Accueil")
            // Each bottom entry is paired with a text its screen must show, and the entries are
            // clicked in turn, each from the screen the previous one left.
            mapOf("Casino" to "📊 Casino", "Borlette" to "📊 Borlette", "Transactions" to "Transactions",
                "Profil" to "Mon Profil").forEach { (entry, shown) ->
                click(entry)
                waitFor(shown)
            }
            // Each drawer entry is opened from the menu and left through a Retour button, which
            // each of these screens must show within 10 seconds.
            listOf("Mes fiches", "Opérations", "Paramètres d'impression", "Points de vente", "Configurer ce terminal").forEach { entry ->
                openMenu()
                click(entry)
                rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Retour").fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithContentDescription("Retour").performClick()
            }
            openMenu()
            click("Déconnexion")
            waitFor("Connexion")
            // Logout must also clear the session's user, not only bring back the login screen.
            assertNull(SessionManager.userInfo)
        }
    }
}
