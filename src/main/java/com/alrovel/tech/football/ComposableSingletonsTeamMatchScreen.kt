/*
 * Holds two fixed composable lambdas on a singleton object, so each lambda is created once when
 * the object initializes and is then shared by every caller.
 */
package com.alrovel.tech.football

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

internal object `ComposableSingletons$TeamMatchScreenKt` {
  /**
   * It has a RowScope receiver, so it can only be invoked inside row content such as a button
   * body; it shows a bold blue label.
   */
  internal val `lambda$317640657`: @Composable RowScope.() -> Unit = {
    Text("Fermer", color = AppColors.blue, fontWeight = FontWeight.Bold)
  }

  /**
   * It takes no receiver; the white text relies on the caller's surrounding background for
   * contrast, with 6dp horizontal and 3dp vertical padding.
   */
  internal val `lambda$1494891827` = @Composable { ->
    Text("ACTUELLE", modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp), color =
        Color.White, fontSize = 8.sp, fontWeight = FontWeight.Black)
  }
}
