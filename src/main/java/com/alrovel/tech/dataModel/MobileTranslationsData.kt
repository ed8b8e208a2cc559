/*
 * Holds one language's translation map with an optional version string, which defaults to null.
 */
package com.alrovel.tech.dataModel

data class MobileTranslationsData(
    val language: String,
    val version: String? = null,
    val translations: Map<String, String> = emptyMap()
)
