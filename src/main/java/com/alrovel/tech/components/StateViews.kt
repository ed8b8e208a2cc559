/*
 * Full-screen placeholders for a screen that is loading, has failed or is empty, each centred
 * through CenteredColumn with 12 dp between items. Text here resolves to the package's own
 * translating Text, so messages and the retry label are shown in the current language.
 */
package com.alrovel.tech.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovel.tech.utils.AppColors

@Composable
fun FullScreenLoader(message: String? = null) {
    CenteredColumn {
        CircularProgressIndicator(color = AppColors.blue)
        message?.let { Text(it, color = AppColors.textSecondary) }
    }
}

@Composable
fun ErrorView(message: String, onRetry: () -> Unit) {
    CenteredColumn {
        // A null content description marks the icon as decorative; the message carries the
        // meaning.
        Icon(Icons.Default.ErrorOutline, null, modifier = Modifier.size(48.dp), tint = AppColors.error)
        Text(message, color = AppColors.textPrimary, textAlign = TextAlign.Center)
        // The button only calls onRetry; the caller decides what reloading means and which state
        // comes next.
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)) {
            Text("Réessayer")
        }
    }
}

@Composable
fun EmptyState(message: String, icon: ImageVector) {
    CenteredColumn {
        // A grey tint and grey text set an empty result apart from the red error icon.
        Icon(icon, null, modifier = Modifier.size(48.dp), tint = AppColors.textSecondary)
        Text(message, color = AppColors.textSecondary, textAlign = TextAlign.Center)
    }
}

@Composable
private fun CenteredColumn(content: @Composable () -> Unit) {
    // spacedBy with CenterVertically both spaces the children and centres the group vertically,
    // inside 24 dp of padding on every side.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) { content() }
}
