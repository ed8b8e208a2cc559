/*
 * Holds two composable lambdas, each drawing an icon for closing the drawer menu. Because they are
 * vals in an object, every use passes the same lambda instance as slot content.
 */
package com.alrovel.tech.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.alrovel.tech.utils.AppColors

internal object ComposableSingletonsDrawerContent {
  public val closeMenuArrowIcon: @Composable () -> Unit = @Composable() {
    Icon(
      imageVector = Icons.Filled.ArrowBack,
      contentDescription = "Fermer le menu",
      tint = AppColors.textSecondary
    )
  }
  /**
   * Same description as the arrow icon, but a chevron tinted blue at half opacity, so it looks
   * fainter than full-strength blue.
   */
  public val closeMenuChevronIcon: @Composable () -> Unit = @Composable() {
    Icon(
      imageVector = Icons.Filled.ChevronLeft,
      contentDescription = "Fermer le menu",
      tint = AppColors.blue.copy(alpha = 0.5f)
    )
  }
}
