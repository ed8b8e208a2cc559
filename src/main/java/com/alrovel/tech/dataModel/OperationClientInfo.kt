/*
 * Client username plus an integer is_retrait flag, defaulting to 0 in Kotlin constructors.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class OperationClientInfo(
    val username: String,
    @SerializedName("is_retrait") val isRetrait: Int = 0
)
