/*
 * Reports whether a device session is valid, with optional reason and message.
 */
package com.alrovel.tech.dataModel

data class DeviceSessionData(
    val valid: Boolean,
    val reason: String? = null,
    val message: String? = null
)
