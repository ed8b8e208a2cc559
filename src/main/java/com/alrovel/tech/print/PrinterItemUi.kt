/*
 * Immutable row data for a printer: its address, name and selected state.
 */
package com.alrovel.tech.print

data class PrinterItemUi(
    val address: String,
    val name: String,
    val isSelected: Boolean
)
