/*
 * Holds one bottom bar entry: its navigation route, icon and label.
 */
package com.alrovel.tech.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomBarItem(val route: String, val icon: ImageVector, val label: String)
