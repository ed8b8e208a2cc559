/*
 * Shows a full-screen placeholder with one centered bold heading.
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
fun CasinoScreen() {
    // Filling the whole screen lets the centre alignment place the heading in the middle of the
    // screen rather than at its top-left.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text("📊 Casino", style = MaterialTheme.typography.headlineSmall.copy(
            color = AppColors.textPrimary, fontWeight = FontWeight.Bold
        ))
    }
}
