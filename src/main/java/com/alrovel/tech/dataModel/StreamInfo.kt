/*
 * A stream URL with a display label and an integer priority.
 */
package com.alrovel.tech.dataModel

data class StreamInfo(
    val url: String,
    val label: String,
    val priority: Int
)
