/*
 * Changes the app language to the chosen language's code through MobileTranslationManager and
 * shows a toast with the result. The language dialog closes only on success, so it stays open
 * after a failure.
 */
package com.alrovel.tech.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.SupportedLanguage
import com.alrovel.tech.utils.ToastUtils

suspend fun applyLanguageChange(
    context: Context,
    language: SupportedLanguage,
    showLanguageDialog: MutableState<Boolean>
) {
    val success = MobileTranslationManager.changeLanguage(context, language.code)
    if (success) {
        ToastUtils.success("Langue mise à jour")
        showLanguageDialog.value = false
    } else {
        ToastUtils.error("Impossible de modifier la langue")
    }
}
