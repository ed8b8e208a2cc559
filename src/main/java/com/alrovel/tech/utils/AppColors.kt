package com.alrovel.tech.utils

import androidx.compose.ui.graphics.Color

/**
 * The app's palette.
 */
object AppColors {
    val blue = Color(0xFF0D47A1)
    val blueLight = Color(0xFF5472D3)
    val blueSoft = Color(0xFFE3EBF8)
    val blue_0d7 = Color(0xFF0D7DD9)
    val orange = Color(0xFFF57C00)
    val primaryGold = Color(0xFFFFB300)
    val textPrimary = Color(0xFF1A1A1A)
    val textSecondary = Color(0xFF6B7280)
    val textDark = Color(0xFF111827)
    val textLight = Color(0xFFFFFFFF)
    val grayBackground = Color(0xFFF3F4F6)
    val success = Color(0xFF2E7D32)
    val error = Color(0xFFC62828)
    val warning = Color(0xFFF9A825)
}
