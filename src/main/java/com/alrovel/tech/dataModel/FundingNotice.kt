/*
 * Holds the text parts of one notice, each optional and null by default.
 */
package com.alrovel.tech.dataModel

data class FundingNotice(
    val title: String? = null,
    val intro: String? = null,
    val body: String? = null,
    val footer: String? = null,
    val status: String? = null,
    val text: String? = null
)
