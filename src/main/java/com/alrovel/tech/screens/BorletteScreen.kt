/*
 * Shows a full-screen placeholder for the Borlette section: a bold headline-style title centered
 * in a box, coloured with the app's primary text colour.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

@Composable
fun BorletteScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // This Text comes from the app's own components package rather than Material's.
        Text(
            text = "📊 Borlette",
            style = MaterialTheme.typography.headlineSmall.copy(
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
