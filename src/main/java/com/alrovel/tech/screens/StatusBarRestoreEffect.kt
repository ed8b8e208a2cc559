/*
 * A Compose effect result that, on dispose, restores the status bar color and icon appearance
 * captured earlier. Each value is restored only if both it and its target are non-null.
 */
package com.alrovel.tech.screens

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarRestoreEffect(
    private val previousColor: Int?,
    private val previousLightIcons: Boolean?,
    private val dialogWindow: Window?,
    private val insetsController: WindowInsetsControllerCompat?
) : DisposableEffectResult {
    override fun dispose() {
        previousColor?.let { dialogWindow?.statusBarColor = it }
        previousLightIcons?.let { insetsController?.isAppearanceLightStatusBars = it }
    }
}
