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

internal object `ComposableSingletons$LeagueMatchScreenKt` {
  /**
   * The RowScope receiver lets this text fill a Row-based content slot.
   */
  internal val `lambda$1721715060`: @Composable RowScope.() -> Unit = {
    Text("Fermer", color = AppColors.blue, fontWeight = FontWeight.Bold)
  }

  /**
   * The padding around the small 8sp label sets the badge size, not a fixed width or height.
   */
  internal val `lambda$-81811630` = @Composable { ->
    Text("ACTUELLE", modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp), color =
        Color.White, fontSize = 8.sp, fontWeight = FontWeight.Black)
  }
}
