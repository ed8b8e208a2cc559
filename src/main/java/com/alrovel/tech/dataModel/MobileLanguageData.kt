/*
 * Carries a single language string that is never null.
 */
package com.alrovel.tech.dataModel

data class MobileLanguageData(
    val language: String
)
