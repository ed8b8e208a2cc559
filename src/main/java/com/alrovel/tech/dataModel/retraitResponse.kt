/*
 * Carries the success, error and message strings of a withdrawal reply, any of which may be null.
 */
package com.alrovel.tech.dataModel

data class retraitResponse(
    val success: String?,
    val error: String?,
    val message: String?
)
