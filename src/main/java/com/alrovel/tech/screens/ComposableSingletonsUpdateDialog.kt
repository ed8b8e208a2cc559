/*
 * Keeps one shared composable for the update dialog's main button label, drawn as bold, centred,
 * localized text.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.alrovel.tech.ui.LocalizedMaterialText

internal object ComposableSingletonsUpdateDialog {
  /**
   * The RowScope receiver lets this lambda serve directly as a Material Button's content slot,
   * which lays out its children in a row.
   */
  public val downloadButtonContent: @Composable RowScope.() -> Unit = @Composable() {
    LocalizedMaterialText(
      text = "TÉLÉCHARGER ET INSTALLER",
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center
    )
  }
}
