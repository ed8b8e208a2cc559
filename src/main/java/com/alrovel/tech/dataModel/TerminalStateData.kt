/*
 * Holds a terminal state parsed by Gson, mapping JSON is_terminal to isTerminal.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class TerminalStateData(
    @SerializedName("is_terminal")
    val isTerminal: Boolean = false,
    val status: String? = null,
    val name: String? = null
)
