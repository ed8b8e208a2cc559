package com.alrovel.tech.football

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object `ComposableSingletons$LiveStreamPlayerKt` {
  /**
   * The white tint keeps the icon visible, and "Fermer" gives screen readers a label.
   */
  internal val `lambda$-1935640057` = @Composable { ->
    Icon(Icons.Default.Close, contentDescription = "Fermer", tint = Color.White)
  }
}
