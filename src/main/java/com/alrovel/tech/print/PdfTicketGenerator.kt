/*
 * Renders a sale response into a PDF receipt sized for an 80 mm roll and saves it in the app's
 * external Downloads folder. createVentePdf picks one of two layouts: one fixed-height page per
 * simple ticket, or a single combined page whose height is found by first drawing the same content
 * into a throwaway Picture. Each draw helper takes a running y offset, and either returns the
 * advanced offset or leaves the caller to add fixed line steps, so each block starts below the
 * previous one. All text goes through drawText, which wraps it with StaticLayout to the width
 * between the margins.
 */
package com.alrovel.tech.print

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.alrovel.tech.dataModel.CashbackConditions
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.TicketSimpleData
import com.alrovel.tech.dataModel.VenteResponse
import com.alrovel.tech.utils.BarcodeGenerator
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import kotlin.math.min

object PdfTicketGenerator {
    
    /**
     * Page width in PDF points: 80 mm at 72 points per inch is about 226.
     */
    private const val PAGE_WIDTH = 226 // 80mm à 72dpi
    private const val MARGIN = 10f
    /**
     * Uses the default locale's symbols. Under an English locale 1234.5 prints as "1,234.50",
     * while oddFormat has no grouping and prints 2.5 as "2.50".
     */
    private val moneyFormat = DecimalFormat("#,##0.00")
    private val oddFormat = DecimalFormat("#0.00")

    fun createVentePdf(
        context: Context,
        venteResponse: VenteResponse
    ): File? {
        // The document is closed on both the success path and the exception path.
        val document = PdfDocument()
        
        // This is the base paint, 8 pt monospace. Helpers copy it before changing size or weight,
        // so later lines still start from these settings.
        val paint = TextPaint().apply {
            color = Color.BLACK
            textSize = 8f
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
        }

        try {
            val tickets = venteResponse.tickets
            // A non-empty tickets list selects the simple layout. A null or empty list falls
            // through to the combined layout, which is built from the response's own selections.
            if (!tickets.isNullOrEmpty()) {
                // Cas 1 : Ticket(s) simple(s)
                for (ticketData in tickets) {
                    // Each simple ticket gets its own 600-point page with page number 1 in its
                    // PageInfo. The height is fixed whatever the content.
                    val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, 600, 1).create()
                    val page = document.startPage(pageInfo)
                    var y = MARGIN
                    
                    // The header returns the y just below its separator, and the ticket content
                    // starts there.
                    y = drawTicketHeader(page.canvas, paint, y, venteResponse.date ?: "", "SIMPLE")
                    drawSimpleTicketContent(page.canvas, paint, y, ticketData)
                    
                    document.finishPage(page)
                }
            } else {
                // Cas 2 : Ticket combiné
                val measure = Picture()
                // This is a measuring pass. The header and content are drawn into a Picture only
                // to learn the final y, because a page's height must be fixed before startPage.
                val measureCanvas = measure.beginRecording(PAGE_WIDTH, 800)
                val endY = drawCombineTicketContent(measureCanvas, paint, drawTicketHeader(measureCanvas, paint, MARGIN, venteResponse.date ?: "", "COMBINÉ"), venteResponse)
                measure.endRecording()
                // Height is the end y plus a little space, one text line and the bottom margin,
                // and is never below 800. For example, endY 900 with textSize 8 gives 900 + 8 + 8
                // + 10 = 926.
                val pageHeight = maxOf(800, (endY + 8 + paint.textSize + MARGIN).toInt())
                val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, pageHeight, 1).create()
                val page = document.startPage(pageInfo)
                var y = MARGIN
                
                // The real page repeats the same header and content calls, so it matches the
                // measured height.
                y = drawTicketHeader(page.canvas, paint, y, venteResponse.date ?: "", "COMBINÉ")
                drawCombineTicketContent(page.canvas, paint, y, venteResponse)
                
                document.finishPage(page)
            }

            // Enregistrer le fichier
            val fileName = "Ticket_${System.currentTimeMillis()}.pdf"
            // getExternalFilesDir may return null. In that case File(directory, fileName) treats
            // the name alone as a relative path.
            val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (directory != null && !directory.exists()) directory.mkdirs()
            
            val file = File(directory, fileName)

            // use closes the stream after writeTo, even if the write throws. Any exception goes to
            // the catch, which returns null.
            FileOutputStream(file).use { out ->
                document.writeTo(out)
            }
            document.close()
            return file
        } catch (e: Exception) {
            // On failure the caller receives null instead of a file.
            e.printStackTrace()
            document.close()
            return null
        }
    }

    /**
     * Draws the logo, company name, optional address, type and date, then a separator. It returns
     * the y below all of them.
     */
    private fun drawTicketHeader(canvas: Canvas, paint: TextPaint, startY: Float, date: String, type: String): Float {
        var y = startY
        val logo = SessionManager.entrepriseLogo
        val entreprise = SessionManager.entrepriseInfo
        
        // Dessiner le logo
        if (logo != null) {
            val targetWidth = 80f
            // Keeps the logo's aspect ratio at 80 points wide. A 200x100 bitmap is drawn 80x40,
            // from left 73 to right 153.
            val ratio = logo.height.toFloat() / logo.width.toFloat()
            val targetHeight = targetWidth * ratio
            
            val left = ((PAGE_WIDTH - targetWidth) / 2f).toInt()
            val right = ((PAGE_WIDTH + targetWidth) / 2f).toInt()
            val rect = Rect(left, y.toInt(), right, (y + targetHeight).toInt())
            
            canvas.drawBitmap(logo, null, rect, null)
            y += targetHeight + 6
        }

        // Infos Entreprise
        drawText(canvas, entreprise?.nom ?: "Entreprise", paint.copy().apply { textSize = 10f; typeface = Typeface.create(typeface, Typeface.BOLD) }, y, Alignment.CENTER)
        // A fixed 14-point step follows the 10 pt bold name. Positions here are fixed increments,
        // not measured layout heights.
        y += 14
        
        // The address line and its 10-point step appear only when the address is non-null.
        entreprise?.adresse?.let { adresse ->
            drawText(canvas, adresse, paint, y, Alignment.CENTER)
            y += 10
        }

        // Type et Date
        drawText(canvas, "Type : $type", paint, y, Alignment.CENTER)
        y += 10
        drawText(canvas, "Date : $date", paint, y, Alignment.CENTER)
        y += 12
        
        drawSeparator(canvas, paint, y)
        y += 10
        
        return y
    }

    /**
     * Prints one simple ticket and returns the y where the footer begins.
     */
    private fun drawSimpleTicketContent(canvas: Canvas, paint: TextPaint, startY: Float, data: TicketSimpleData): Float {
        var y = startY
        
        drawText(canvas, "Ticket No : #${data.noTicket}", paint, y, Alignment.START)
        y += 12
        drawSeparator(canvas, paint, y, ".")
        y += 10

        // Only the first selection is printed. Null or empty selections skip this block, leaving
        // the two dotted separators 10 points apart.
        data.selections?.firstOrNull()?.let { sel ->
            drawText(canvas, sel.matchTeam ?: "Match", paint, y, Alignment.START)
            y += 10
            drawText(canvas, sel.date ?: "", paint, y, Alignment.START)
            y += 10
            drawText(canvas, sel.marketName ?: "", paint, y, Alignment.START)
            y += 10
            drawTwoColumns(canvas, paint, y, sel.selectionLabel ?: "", "Cote ${oddFormat.format(sel.oddValue)}")
            y += 12
        }

        drawSeparator(canvas, paint, y, ".")
        y += 10

        // The stake arrives as a string. A null or unparsable value becomes 0.0, which also makes
        // any cashback amount 0.
        val stake = data.stake?.toDoubleOrNull() ?: 0.0
        drawTwoColumns(canvas, paint, y, "MISE :", "${moneyFormat.format(stake)} HTG")
        y += 10
        
        y = drawBenefits(canvas, paint, y, stake, data.gainWithoutBonus ?: 0.0, data.bonusPercent, data.bonusAmount, data.cashbackConditions)
        
        // gain_possible is printed as received, without moneyFormat. Null prints "0.00".
        drawTwoColumns(canvas, paint.copy().apply { typeface = Typeface.create(typeface, Typeface.BOLD) }, y, "GAIN POTENTIEL :", "${data.gain_possible ?: "0.00"} HTG")
        y += 16
        
        // The barcode encodes the ticket number. The 48-point step covers its 40-point height plus
        // 8 points of space.
        drawBarcode(canvas, data.noTicket ?: "", y)
        y += 48
        
        drawFooter(canvas, paint, y)
        
        // The footer occupies y and y+8, so the returned value is its top, not its bottom.
        return y
    }

    /**
     * Draws every selection, the total odd, stake, benefits, gain, barcode and footer. The
     * returned y drives the page height in createVentePdf.
     */
    private fun drawCombineTicketContent(canvas: Canvas, paint: TextPaint, startY: Float, response: VenteResponse): Float {
        var y = startY
        
        drawText(canvas, "Ticket No : ${response.noTicket}", paint, y, Alignment.START)
        y += 12
        
        val selections = response.selections
        // The count shows 0 when selections is null.
        drawText(canvas, "MATCHS (${selections?.size ?: 0})", paint, y, Alignment.START)
        y += 10
        
        selections?.forEach { sel ->
            drawSeparator(canvas, paint, y, ".")
            y += 10
            drawText(canvas, sel.matchTeam ?: "", paint, y, Alignment.START)
            y += 10
            drawText(canvas, sel.date ?: "", paint, y, Alignment.START)
            y += 10
            drawText(canvas, sel.marketName ?: "", paint, y, Alignment.START)
            y += 10
            drawTwoColumns(canvas, paint, y, sel.selectionLabel ?: "", "Cote ${oddFormat.format(sel.oddValue)}")
            y += 12
        }

        drawSeparator(canvas, paint, y)
        y += 10
        // A missing total odd prints 0.00.
        drawTwoColumns(canvas, paint, y, "Cote Totale :", oddFormat.format(response.total_odd ?: 0.0))
        y += 10
        
        val stake = response.stake?.toDoubleOrNull() ?: 0.0
        drawTwoColumns(canvas, paint, y, "MISE :", "${moneyFormat.format(stake)} HTG")
        y += 10
        
        y = drawBenefits(canvas, paint, y, stake, response.gainWithoutBonus ?: 0.0, response.bonusPercent, response.bonusAmount, response.cashbackConditions)
        
        drawTwoColumns(canvas, paint.copy().apply { typeface = Typeface.create(typeface, Typeface.BOLD) }, y, "GAIN POTENTIEL :", "${response.gain_possible ?: "0.00"} HTG")
        y += 16
        
        drawBarcode(canvas, response.noTicket ?: "", y)
        y += 48
        
        drawFooter(canvas, paint, y)
        
        return y
    }

    /**
     * Bonus lines appear only when bonusAmount is positive. The cashback line and its conditions
     * appear only when cashback is enabled with a positive percent. With neither, startY is
     * returned unchanged.
     */
    private fun drawBenefits(canvas: Canvas, paint: TextPaint, startY: Float, stake: Double, gainNoBonus: Double, bonusPercent: Double, bonusAmount: Double, cashback: CashbackConditions?): Float {
        var y = startY
        if (bonusAmount > 0.0) {
            drawTwoColumns(canvas, paint, y, "GAIN SANS BONUS :", "${moneyFormat.format(gainNoBonus)} HTG")
            y += 10
            drawTwoColumns(canvas, paint, y, "BONUS (${oddFormat.format(bonusPercent)}%) :", "+${moneyFormat.format(bonusAmount)} HTG")
            y += 10
        }
        
        if (cashback != null && cashback.enabled && cashback.percent > 0.0) {
            // Cashback is a percentage of the stake, capped by maximumRefund when that is
            // positive. For example, 10% of 500 is 50, and a cap of 30 lowers it to 30; a cap of 0
            // leaves it uncapped.
            var cbAmt = cashback.percent * stake / 100.0
            if (cashback.maximumRefund > 0.0) cbAmt = min(cbAmt, cashback.maximumRefund)
            drawTwoColumns(canvas, paint, y, "CASHBACK POSS. (${oddFormat.format(cashback.percent)}%) :", "${moneyFormat.format(cbAmt)} HTG")
            y += 10
            // Conditions
            val condText = "Conditions: mise ${moneyFormat.format(cashback.minimumStake)}, cote ${oddFormat.format(cashback.minimumOdd)}, ${cashback.minimumSelections} selections."
            // Conditions are drawn at 6 pt, and the single 10-point step assumes they fit on one
            // line.
            drawText(canvas, condText, paint.copy().apply { textSize = 6f }, y, Alignment.START)
            y += 10
        }
        return y
    }

    /**
     * The barcode is requested 20 points narrower than the page and 40 high, then centred using
     * the bitmap's actual width. A null bitmap draws nothing.
     */
    private fun drawBarcode(canvas: Canvas, data: String, y: Float) {
        val bitmap = BarcodeGenerator.createBarcodeBitmap(data, PAGE_WIDTH - 20, 40)
        bitmap?.let {
            val left = (PAGE_WIDTH - it.width) / 2f
            canvas.drawBitmap(it, left, y, null)
        }
    }

    private fun drawFooter(canvas: Canvas, paint: TextPaint, y: Float) {
        // Two 6 pt centred lines, at y and at y+8.
        val small = paint.copy().apply { textSize = 6f }
        drawText(canvas, "Interdit aux mineurs (18+)", small, y, Alignment.CENTER)
        drawText(canvas, "ACME-LABS", small, y + 8, Alignment.CENTER)
    }

    private enum class Alignment { START, CENTER, END }

    /**
     * Wraps text to 206 points (226 − 2×10). y is the top of the layout, not a baseline.
     */
    private fun drawText(canvas: Canvas, text: String, paint: TextPaint, y: Float, align: Alignment) {
        val layoutAlignment = when(align) {
            Alignment.START -> Layout.Alignment.ALIGN_NORMAL
            Alignment.CENTER -> Layout.Alignment.ALIGN_CENTER
            Alignment.END -> Layout.Alignment.ALIGN_OPPOSITE
        }

        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, PAGE_WIDTH - (MARGIN * 2).toInt())
            .setAlignment(layoutAlignment)
            .build()
            
        canvas.save()
        val x = when(align) {
            Alignment.START -> MARGIN
            // The layout width equals the wrap width of 206, so both CENTER and END give x = 10.
            // The layout's own alignment then does the centring or right alignment.
            Alignment.CENTER -> (PAGE_WIDTH - layout.width) / 2f
            Alignment.END -> PAGE_WIDTH - MARGIN - layout.width
        }
        canvas.translate(x, y)
        layout.draw(canvas)
        canvas.restore()
    }

    /**
     * Both strings share the same top y, one left-aligned and one right-aligned within the
     * margins.
     */
    private fun drawTwoColumns(canvas: Canvas, paint: TextPaint, y: Float, left: String, right: String) {
        val targetPaint = paint
        drawText(canvas, left, targetPaint, y, Alignment.START)
        drawText(canvas, right, targetPaint, y, Alignment.END)
    }

    /**
     * Draws 40 copies of char with canvas.drawText, so y here is a baseline, unlike drawText's
     * top.
     */
    private fun drawSeparator(canvas: Canvas, paint: TextPaint, y: Float, char: String = "-") {
        val line = char.repeat(40) // On suppose que la largeur est suffisante
        canvas.drawText(line, MARGIN, y, paint)
    }

    /**
     * Returns a copy so changes to size or weight do not alter the caller's paint.
     */
    private fun TextPaint.copy(): TextPaint {
        return TextPaint(this)
    }
}
