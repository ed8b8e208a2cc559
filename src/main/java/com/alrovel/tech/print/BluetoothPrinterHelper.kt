package com.alrovel.tech.print

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.UUID

/**
 * Sends a finished ESC/POS job to a paired printer over classic Bluetooth (RFCOMM, Serial Port
 * Profile). One connection per job: connect, write, flush, close. Every failure comes back as a
 * failed Result with a French message, never as a thrown exception.
 */
object BluetoothPrinterHelper {

    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    // Callers check BLUETOOTH_CONNECT first; a SecurityException still ends as a failed Result.
    @SuppressLint("MissingPermission")
    suspend fun print(context: Context, printerAddress: String, bytes: ByteArray): Result<Unit> =
        withContext(Dispatchers.IO) {
            var socket: BluetoothSocket? = null
            try {
                val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
                    ?: return@withContext Result.failure(IOException("Bluetooth non supporté"))
                val device = adapter.bondedDevices?.firstOrNull { it.address == printerAddress }
                    ?: return@withContext Result.failure(IOException("Imprimante non associée : $printerAddress"))
                adapter.cancelDiscovery()
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
                socket.connect()
                socket.outputStream.apply {
                    write(bytes)
                    flush()
                }
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(IOException("Impossible d'imprimer sur $printerAddress : ${e.message}", e))
            } finally {
                try {
                    socket?.close()
                } catch (_: IOException) {
                }
            }
        }
}
