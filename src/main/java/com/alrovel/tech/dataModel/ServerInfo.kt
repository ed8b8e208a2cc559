/*
 * Pairs a label with a server URL, encodable through kotlinx.serialization.
 */
package com.alrovel.tech.dataModel

import kotlinx.serialization.Serializable

@Serializable
data class ServerInfo(
    val label: String,
    val url: String
)
