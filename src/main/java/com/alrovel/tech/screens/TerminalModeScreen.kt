/*
 * Shows a full-screen, screen-locked web page while the shared terminal-mode flag is on, and a
 * black loading screen otherwise. The flag comes from TerminalModeManager as Compose state, and
 * the page URL is recomputed only when the flag or context changes. Monitoring starts when the
 * screen enters composition and stops when it leaves, with one refresh on first launch. Whenever
 * the flag reads false, including on the first composition, cookies are cleared before the caller
 * is told.
 */
package com.alrovel.tech.screens

import android.webkit.CookieManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.alrovel.tech.dataModel.TerminalModeManager
import com.alrovel.tech.utils.AppColors

@Composable
fun TerminalModeScreen(
    onTerminalDisabled: () -> Unit
) {
    val context = LocalContext.current
    val isTerminal by TerminalModeManager.isTerminal.collectAsState()
    // Stays null while terminal mode is off, so the loader shows instead of the page.
    val iframeUrl = remember(isTerminal, context) {
        if (isTerminal) TerminalModeManager.terminalIframeUrl(context) else null
    }

    // Start/stop monitoring
    DisposableEffect(Unit) {
        TerminalModeManager.startMonitoring(context)
        onDispose { TerminalModeManager.stopMonitoring() }
    }

    // Initial check
    LaunchedEffect(Unit) {
        TerminalModeManager.refresh(context)
    }

    // When terminal mode is disabled, clear cookies and notify the caller
    LaunchedEffect(isTerminal) {
        if (!isTerminal) {
            // Cookies are wiped and flushed before the callback runs, so the next screen does not
            // inherit the terminal session.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            onTerminalDisabled()
        }
    }

    // Both checks are needed because terminalIframeUrl can return null even when the flag is on.
    if (isTerminal && iframeUrl != null) {
        // The back action is a no-op, so the user cannot leave the page from here.
        IframeScreen(
            pageName = "games",
            onBack = { /* no-op */ },
            urlOverride = iframeUrl,
            lockToScreen = true,
        )
    } else {
        // Loading or terminal disabled — show loader
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = AppColors.orange)
        }
    }
}
