/*
 * Carries a success flag with nullable description and message strings.
 */
package com.alrovel.tech.dataModel

data class MarketDescription(
    val success: Boolean,
    val description: String?,
    val message: String?
)
