/*
 * Checks the ESC/POS bytes that TicketBuilder writes for combined-sale tickets, simple-sale
 * receipts and operation receipts, and how EscPosWriter packs a bitmap into raster bytes. Gson
 * turns the JSON fixtures into VenteResponse objects, and TicketPrintMapper turns them into the
 * input TicketBuilder prints from. Most checks decode the bytes as text and look for expected
 * lines, with a few exact byte checks on the start and end of the stream.
 */
package com.alrovel.tech.print

import android.graphics.Bitmap
import android.graphics.Color
import com.alrovel.tech.dataModel.ActionData
import com.alrovel.tech.dataModel.VenteResponse
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

fun vente(json: String): VenteResponse = Gson().fromJson(json, VenteResponse::class.java)

const val SEL = """{"matchId":"1","matchTeam":"Arsenal - Chelsea","date":"2025-05-01 18:00","marketName":"1X2","selectionLabel":"Arsenal","oddValue":2.5}"""
/**
 * Two selections at odd 2.5 on two matches, with the second match renamed from SEL; the test
 * expects the ticket to show total_odd as "5.00".
 */
val COMBINED = """{"success":true,"isSimple":false,"date":"2025-05-01","noTicket":"C-777","total_odd":5.0,"stake":"100","gain_possible":"500.00",
  "selections":[$SEL,${SEL.replace("Arsenal - Chelsea", "Lyon - Nice")}]}"""
/**
 * Two tickets in one simple sale, each with its own number, stake and gain, so the receipt must
 * print one block per ticket.
 */
val SIMPLE = """{"success":true,"isSimple":true,"date":"2025-05-01","tickets":[
  {"noTicket":"S-1","stake":"50","gain_possible":"125.00","selections":[$SEL]},{"noTicket":"S-2","stake":"20","gain_possible":"50.00","selections":[$SEL]}]}"""
/**
 * Gross 1000, fee 25 and net 975 feed the receipt's amount breakdown; 1000 must print with a
 * thousands separator, as "1,000.00 HTG".
 */
val DEPOSIT = ActionData("Jean", "Nord", "509-1234", "TX-42", "depot", 1000.0, "T-9", null, "2025-05-01",
    grossAmount = 1000.0, feeAmount = 25.0, netAmount = 975.0)

@RunWith(RobolectricTestRunner::class)
class TicketBuilderTest {

    // Each expected part is also its own failure message, so a failed check names the text that is
    // missing.
    private fun String.assertHolds(vararg parts: String) = parts.forEach { assertTrue(it, contains(it)) }

    @Test
    fun combinedSaleTicketHoldsNumberSelectionsAndTotals() {
        val bytes = TicketBuilder.buildTicket(TicketPrintMapper.fromVenteResponseCombine(vente(COMBINED)), null)
        String(bytes).assertHolds("Ticket No : C-777", "MATCHS (2)", "Arsenal - Chelsea", "Lyon - Nice",
            "Cote 2.50", "Cote Totale :", "5.00", "100.00 HTG", "500.00 HTG")
        // The stream must open with ESC @, the ESC/POS initialise command.
        assertArrayEquals(byteArrayOf(0x1B, 0x40), bytes.copyOfRange(0, 2))
        // The last three bytes must be GS V 1, the ESC/POS cut command.
        assertArrayEquals(byteArrayOf(0x1D, 0x56, 0x01), bytes.copyOfRange(bytes.size - 3, bytes.size))
        // ISO-8859-1 maps each byte to one char, so the GS v 0 raster header survives decoding and
        // can be found.
        assertTrue("barcode raster", String(bytes, Charsets.ISO_8859_1).contains("\u001Dv0"))
    }

    @Test
    fun simpleSaleReceiptHasOneBlockPerTicket() {
        String(TicketBuilder.buildVenteSimpleRecu(vente(SIMPLE), null)).assertHolds(
            "Type : SIMPLE", "Ticket No : #S-1", "Ticket No : #S-2", "Arsenal - Chelsea", "50.00 HTG", "125.00 HTG", "20.00 HTG")
    }

    @Test
    fun operationReceiptShowsBreakdownAndTicketOrClient() {
        val text = String(TicketBuilder.buildRecu(TicketPrintMapper.fromResponsData(DEPOSIT), null))
        text.assertHolds("Operateur : Jean", "RECU DE DEPOT", "Ticket No :", "T-9", "1,000.00 HTG", "25.00 HTG", "975.00 HTG")
        // With a client set, no gross amount and USD, the receipt must show the client line with
        // the phone, use USD and print no fee line.
        val client = String(TicketBuilder.buildRecu(TicketPrintMapper.fromResponsData(
            DEPOSIT.copy(client = "Paul", grossAmount = null, currency = "USD")), null))
        client.assertHolds("Client :", "509-1234", "1,000.00 USD")
        assertFalse(client.contains("Frais"))
    }

    @Test
    fun imageIsPackedAsRasterBits() {
        val bmp = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE); setPixel(0, 0, Color.BLACK); setPixel(8, 0, Color.BLACK)
        }
        val out = ByteArrayOutputStream()
        EscPosWriter(out).printImage(bmp)
        // A 9-pixel row needs ceil(9/8) = 2 bytes, so the header is GS v 0, mode 0, width 2, 0,
        // height 1, 0. Pixel 0 sets the top bit of byte one (0x80), pixel 8 the top bit of byte
        // two (0x80), and a line feed (0x0A) follows.
        assertArrayEquals(byteArrayOf(0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, 0x80.toByte(), 0x80.toByte(), 0x0A), out.toByteArray())
    }
}
