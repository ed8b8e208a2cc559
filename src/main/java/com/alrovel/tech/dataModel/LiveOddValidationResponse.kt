/*
 * Pairs a success flag and optional message with an optional LiveOddResponse.
 */
package com.alrovel.tech.dataModel

data class LiveOddValidationResponse(
    val success: Boolean,
    val message: String?,
    val odd: LiveOddResponse?
)
