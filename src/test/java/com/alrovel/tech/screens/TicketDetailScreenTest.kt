package com.alrovel.tech.screens

import com.alrovel.tech.ComposeTestHost
import android.Manifest
import android.bluetooth.BluetoothAdapter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.alrovel.tech.TestBackend
import com.alrovel.tech.utils.PreferenceManager
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class TicketDetailScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(ComposeTestHost()).around(rule)

    @Before
    fun login() { TestBackend.login(rule.activity) }

    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun ticketFromFicheDataIsShownAndReprinted() {
        // A bonded printer whose socket writes into [printed], saved as the selected one.
        val printed = ByteArrayOutputStream()
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
            .setOutputStream(object : PipedOutputStream() {
                override fun write(b: Int) = printed.write(b)
                override fun write(b: ByteArray, off: Int, len: Int) = printed.write(b, off, len)
            })
        PreferenceManager.saveSelectedPrinter(rule.activity, "PT-210", printer.address)

        val no = sellTicket()
        rule.setContent { TicketDetailScreen(no) }
        waitFor("N° $no")
        rule.onNodeWithText("Lens - Brest").assertExists()
        rule.onNodeWithText("Imprimer").performScrollTo().performClick()
        rule.waitUntil(10_000) { String(printed.toByteArray()).contains("Ticket No : $no") }
    }

    @Test
    fun unknownTicketShowsTheServerError() {
        rule.setContent { TicketDetailScreen("99999999") }
        waitFor("Ticket introuvable ou n'appartenant pas à cet utilisateur.")
    }
}
