/*
 * Tests PrinterViewModel's print and PDF share jobs on Robolectric Bluetooth. The bonded "PT-210"
 * socket writes into printed, so assertions search the bytes a job sent. Each job reports through
 * uiState: isPrinting, message, error and navigateToSettings. The await helper idles the main
 * looper until the job settles or 10 seconds pass.
 */
package com.alrovel.tech.print

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PrinterViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty buffer.
     */
    private val printed = ByteArrayOutputStream()
    private lateinit var printer: BluetoothDevice

    @Before
    fun setUpPrinter() {
        printer = bondedPrinter(app, printed)
    }

    /**
     * Builds a view model with the bonded printer chosen through selectPrinter, using its address.
     */
    private fun selected() = PrinterViewModel(app).apply { selectPrinter(PrinterItemUi(printer.address, "PT-210", false)) }

    /**
     * By default a job counts as done once isPrinting is false.
     */
    private fun PrinterViewModel.await(done: () -> Boolean = { !uiState.value.isPrinting }) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
        assertTrue("job finished", done())
    }

    @Test
    fun saleTicketIsPrintedOnTheSelectedPrinter() {
        val vm = selected()
        vm.printVenteResponse(vente(COMBINED))
        vm.await()
        assertEquals("Ticket combiné imprimé avec succès.", vm.uiState.value.message)
        assertTrue(String(printed.toByteArray()).contains("Ticket No : C-777"))
    }

    @Test
    fun operationReceiptUsesThePrinterSavedInPreferences() {
        // Nothing is selected on the view model, so the printer must come from the saved
        // preference.
        PreferenceManager.saveSelectedPrinter(app, "PT-210", printer.address)
        val vm = PrinterViewModel(app)
        vm.printRecu(DEPOSIT)
        vm.await()
        assertEquals("Reçu imprimé avec succès", vm.uiState.value.message)
        assertTrue(String(printed.toByteArray()).contains("T-9"))
    }

    @Test
    fun webPageJobsPrintTheirTickets() {
        val vm = selected()
        // Each triple holds a job, its JSON payload and the fragments its ticket must contain.
        // Amounts print with two decimals and thousands commas, so 2500 becomes "2,500.00" and
        // 1000 becomes "1,000.00".
        listOf<Triple<(String) -> Unit, String, List<String>>>(
            Triple(vm::printLottery, """{"success":true,"date":"2025-05-01","total_mise":75,"vente":{"no_ticket":"L-5","tirage":"midi",
                "paris":[{"codeJeux":"BOR:Borlette","pari":"12","mise":75}]}}""", listOf("Ticket No: L-5", "Borlette", "12", "75.00")),
            Triple(vm::printCashoutReceipt, """{"ticket":{"id":1,"code":"CO-1","amount":"300","paid_at":"2025-05-01"}}""",
                listOf("Code: CO-1", "300.00")),
            Triple(vm::printDepositReceipt, """{"ticket":{"username":"joueur1","amount":"200","session_id":"S9","transaction_id":"TX-8",
                "date":"2025-05-01"}}""", listOf("Client: joueur1", "Trans. ID: TX-8", "200.00")),
            Triple(vm::printSessionTicket, """{"ticket":{"username":"joueur1","pin":"1234","balance":2500,"barcode_data":"123456",
                "date":"2025-05-01"}}""", listOf("joueur1", "1234", "2,500.00")),
            Triple(vm::printCategoryReport, """{"entityName":"Vendeur 1","period":"Mai","currency":"HTG","commissionLabel":"Commission",
                "printedAt":"","totalStake":1000,"totalFinal":150,"details":[{"product":"Sport","totalStake":1000,"ggr":200}]}""",
                listOf("Periode: Mai", "1,000.00", "150.00", "Sport", "200.00"))
        ).forEach { (job, json, parts) ->
            pipeSocket(printer, printed); printed.reset()
            // The line above gives each job a new socket, since the last job closed its own, and
            // empties printed so only this job's bytes are checked.
            job(json)
            vm.await()
            assertNull(vm.uiState.value.error)
            // The fragment serves as the failure message, so a failure names the missing text.
            parts.forEach { assertTrue(it, String(printed.toByteArray()).contains(it)) }
        }
    }

    @Test
    fun withoutPrinterTheJobAsksForTheSettings() {
        val vm = PrinterViewModel(app)
        vm.printRecu(DEPOSIT)
        // With no printer selected or saved, the error and the settings request are set before the
        // call returns, and no job starts.
        assertEquals("Aucune imprimante sélectionnée", vm.uiState.value.error)
        assertTrue(vm.uiState.value.navigateToSettings)
        assertFalse(vm.uiState.value.isPrinting)
    }

    @Test
    fun printerFailuresEndTheJobWithAnError() {
        // Closing the one socket Robolectric hands out for this printer makes the job's write fail
        // with "socket closed".
        printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close()
        val vm = selected()
        vm.printVenteResponse(vente(COMBINED))
        vm.await()
        assertTrue(vm.uiState.value.error!!.contains("socket closed"))
        // A malformed sale (a null selection) no longer leaves a reprint spinning.
        vm.reprintLastVente(vente(COMBINED.replace("\"selections\":[", "\"selections\":[null,")))
        vm.await()
        assertTrue(vm.uiState.value.error!!.startsWith("Erreur:"))
        // Neither failing job wrote any byte to the printer.
        assertEquals(0, printed.size())
    }

    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun saleIsSharedAsPdfThroughTheFileProvider() {
        val vm = PrinterViewModel(app)
        vm.shareVenteAsPdf(vente(SIMPLE))
        // Sharing ends in an activity start, not in a printer write, so the wait is for the next
        // started activity.
        vm.await { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file is shared through the app's FileProvider authority.
        assertEquals("com.alrovel.tech.provider", uri.authority)
        // The URI's last segment names the PDF in the app's external Downloads folder, which must
        // not be empty.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), uri.lastPathSegment!!)
        assertTrue(file.length() > 0)
        assertNull(vm.uiState.value.error)
        // A combined sale of 20 selections gets a page taller than the usual 800 points, so its barcode and footer stay on it.
        vm.shareVenteAsPdf(vente(COMBINED.replace("[$SEL,", "[" + "$SEL,".repeat(19))))
        vm.await { shadowOf(app).peekNextStartedActivity() != null }
        // last() is a page of the second share, and ShadowPdfDocument records each page's height.
        assertTrue(ShadowPdfDocument.pageHeights.last() > 800)
    }
}
