/*
 * Carries value, handicap and odd as nullable strings, not parsed numbers.
 */
package com.alrovel.tech.dataModel

data class LiveOddResponse(
    val value: String?,
    val handicap: String?,
    val odd: String?
)
