package com.alrovel.tech.dataModel

/**
 * The server's usual envelope: a success flag, an optional message and the payload.
 */
data class ApiResponse<T>(
    val success: Boolean,
    val message: String? = null,
    val data: T? = null
)
