/*
 * Holds three optional colour strings for a kit's primary, number and border.
 */
package com.alrovel.tech.dataModel

data class KitColors(
    val primary: String? = null,
    val number: String? = null,
    val border: String? = null
)
