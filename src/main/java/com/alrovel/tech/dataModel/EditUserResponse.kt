/*
 * Holds a user-edit result: a success flag and nullable message.
 */
package com.alrovel.tech.dataModel

data class EditUserResponse(
    val success: Boolean,
    val message: String?
)
