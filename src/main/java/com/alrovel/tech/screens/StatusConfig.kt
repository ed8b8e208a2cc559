/*
 * Groups the display text, background and text colors, and icon used to show one status.
 */
package com.alrovel.tech.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusConfig(
    val displayText: String,
    val backgroundColor: Color,
    val textColor: Color,
    val icon: ImageVector,
)
