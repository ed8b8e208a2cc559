/*
 * Builds a fixed printer test page as raw bytes: setup commands, a large title, normal-size text
 * lines, then a cut command.
 */
package com.alrovel.tech.print

object TestTicketBuilder {

    fun buildTestTicket(): ByteArray {
        val out = mutableListOf<Byte>()

        fun add(bytes: ByteArray) = out.addAll(bytes.toList())
        // Each line gets a trailing newline and is encoded as UTF-8, the default charset for
        // toByteArray.
        fun line(text: String) = add("$text\n".toByteArray())

        add(byteArrayOf(0x1B, 0x40)) // reset
        add(byteArrayOf(0x1B, 0x61, 0x01)) // centre
        add(byteArrayOf(0x1B, 0x21, 0x30)) // gros texte

        line("TEST IMPRESSION")

        add(byteArrayOf(0x1B, 0x21, 0x00)) // normal

        line("")
        line("Imprimante OK")
        line("--------------------------")
        line("DEMO SOFT ")
        line("Bluetooth Printer")
        line("")

        add(byteArrayOf(0x0D, 0x0A))
        add(byteArrayOf(0x0D, 0x0A))

        add(byteArrayOf(0x1D, 0x56, 0x01)) // coupe

        return out.toByteArray()
    }
}
