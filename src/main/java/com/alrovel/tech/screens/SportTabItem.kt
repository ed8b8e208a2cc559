/*
 * Holds the id, label and vector icon for one sport tab.
 */
package com.alrovel.tech.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class SportTabItem(
    val id: String,
    val name: String,
    val icon: ImageVector
)
