package com.alrovel.tech.print

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID

/** Bluetooth on and permitted, and a bonded printer "PT-210" whose socket writes into [printed]. */
internal fun bondedPrinter(app: Application, printed: ByteArrayOutputStream): BluetoothDevice {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    val adapter = BluetoothAdapter.getDefaultAdapter()
    shadowOf(adapter).setEnabled(true)
    val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
    shadowOf(printer).setName("PT-210")
    shadowOf(adapter).setBondedDevices(setOf(printer))
    pipeSocket(printer, printed)
    return printer
}

/** Robolectric hands out one socket, which a job closes when done: this makes a fresh one. */
internal fun pipeSocket(printer: BluetoothDevice, printed: ByteArrayOutputStream) {
    ShadowBluetoothDevice.reset()
    shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
        .setOutputStream(object : PipedOutputStream() {
            override fun write(b: Int) = printed.write(b)
            override fun write(b: ByteArray, off: Int, len: Int) = printed.write(b, off, len)
        })
}
