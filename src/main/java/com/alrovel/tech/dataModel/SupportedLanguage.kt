/*
 * A language entry pairing a code with a display name and a flag.
 */
package com.alrovel.tech.dataModel

data class SupportedLanguage(
    val code: String,
    val name: String,
    val flag: String
)
