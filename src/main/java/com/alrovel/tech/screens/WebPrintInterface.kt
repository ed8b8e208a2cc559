/*
 * Hands the JSON string from a web page's print call unchanged to a Kotlin callback.
 */
package com.alrovel.tech.screens

import android.webkit.JavascriptInterface

class WebPrintInterface(private val onPrintRequest: (String) -> Unit) {
    @JavascriptInterface
    fun printTicket(jsonData: String) {
        onPrintRequest(jsonData)
    }
}
