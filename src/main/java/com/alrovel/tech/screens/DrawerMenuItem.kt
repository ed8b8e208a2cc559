/*
 * Pairs a label and an icon with the action to run when that drawer entry is clicked.
 */
package com.alrovel.tech.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class DrawerMenuItem(
  val label: String,
  val icon: ImageVector,
  val onClick: () -> Unit,
)
