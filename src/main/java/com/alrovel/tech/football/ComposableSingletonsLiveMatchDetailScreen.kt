package com.alrovel.tech.football

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

/**
 * These lambdas capture nothing, so one shared instance per property is reused on every
 * composition.
 */
internal object `ComposableSingletons$LiveMatchDetailScreenKt` {
  internal val `lambda$-952710410` = @Composable { ->
    Text("Filtrer les marchés live...", fontSize = 12.sp)
  }

  internal val `lambda$418772821` = @Composable { ->
    Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp))
  }

  internal val `lambda$2059275739` = @Composable { ->
    Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
  }

  /**
   * The error tint makes the icon stand out. The description names the action for screen readers.
   */
  internal val `lambda$-451831741` = @Composable { ->
    Icon(Icons.Default.LiveTv, contentDescription = "Regarder le match", modifier = Modifier.size(20.dp),
        tint = AppColors.error)
  }

  /**
   * The AutoMirrored icon flips in right-to-left layouts.
   */
  internal val `lambda$-1034722062` = @Composable { ->
    Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = "Aide sur le marché", tint = AppColors.blue)
  }
}
