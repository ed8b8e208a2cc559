/*
 * Parses a lottery print response from JSON, builds a ticket from it and sends it to a Bluetooth
 * printer, reporting the outcome through the view model's UI state. Gson parsing, the building of
 * the ticket bytes and the printer call run on whatever dispatcher calls this function. Only the
 * writes to _uiState switch to Dispatchers.Main.
 */
package com.alrovel.tech.print

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovel.tech.dataModel.LotteryPrintResponse
import com.alrovel.tech.dataModel.LotteryVente
import com.alrovel.tech.dataModel.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses the server response, builds the lottery ticket and prints it. Every path, including a
 * thrown exception, clears isPrinting and sets exactly one message.
 */
internal suspend fun PrinterViewModel.printLotteryCoroutine(jsonData: String, printerAddress: String) {
    try {
        val gson = Gson()
        // Gson fills LotteryPrintResponse by reflection; malformed JSON throws, and the catch
        // below turns that into an "Erreur Loterie" error.
        val lotteryResponse = gson.fromJson(jsonData, LotteryPrintResponse::class.java)
        Log.d("LotteryPrintResponse", lotteryResponse.toString())

        // A response with success false stops before any ticket is built or the printer is
        // contacted.
        if (!lotteryResponse.success) {
            withContext(Dispatchers.Main) {
                _uiState.value = _uiState.value.copy(
                    isPrinting = false,
                    error = "Erreur : r\u00e9ponse de loterie invalide"
                )
            }
            // This return is outside the withContext block, so it leaves the whole function.
            return
        }

        // "vente" may be a single object or an array of objects
        val venteList = mutableListOf<LotteryVente>()
        // A null vente, or one that is neither an array nor an object, leaves venteList empty, and
        // the ticket still prints with no sale lines.
        lotteryResponse.vente?.let { venteData ->
            when {
                venteData.isJsonArray -> {
                    // The TypeToken keeps the generic element type at runtime, so Gson builds
                    // LotteryVente items for the list.
                    val venteType = object : TypeToken<List<LotteryVente>>() {}.type
                    venteList.addAll(gson.fromJson<List<LotteryVente>>(venteData, venteType))
                }
                venteData.isJsonObject -> {
                    venteList.add(gson.fromJson(venteData, LotteryVente::class.java))
                }
            }
        }

        // Missing fields fall back to defaults instead of failing, so a response without totalMise
        // prints a total of 0.0 and a missing date prints as empty.
        val usernameFormatted = SessionManager.userInfo?.username ?: "Vendeur"
        val dateFormatted = lotteryResponse.date ?: ""
        val heureFormatted = lotteryResponse.heure ?: ""
        val totalMiseValue = lotteryResponse.totalMise ?: 0.0

        val printBuffer = TicketBuilder.buildLotteryTicket(
            vendeur = usernameFormatted,
            date = dateFormatted,
            heure = heureFormatted,
            ventes = venteList,
            totalGlobal = totalMiseValue,
            logo = SessionManager.entrepriseLogo
        )
        // Printer failures come back as a failed Result and reach the else branch below;
        // exceptions go to the catch.
        val result = BluetoothPrinterHelper.print(context, printerAddress, printBuffer)
        // Pour le feedback UI dans la coroutine principale
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    isPrinting = false,
                    message = "Ticket loterie imprim\u00e9 avec succ\u00e8s"
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    isPrinting = false,
                    error = result.exceptionOrNull()?.message ?: "Erreur lors de l'impression du ticket"
                )
            }
        }
    } catch (e: Exception) {
        // Also covers exceptions from parsing and ticket building; a null localizedMessage shows
        // as "inconnue".
        withContext(Dispatchers.Main) {
            _uiState.value = _uiState.value.copy(
                isPrinting = false,
                error = "Erreur Loterie : ${e.localizedMessage ?: "inconnue"}"
            )
        }
    }
}
