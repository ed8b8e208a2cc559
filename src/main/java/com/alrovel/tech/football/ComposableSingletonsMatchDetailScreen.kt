package com.alrovel.tech.football

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

/**
 * These are fixed pieces of match-detail UI. Each is built once and shared by every caller.
 */
internal object `ComposableSingletons$MatchDetailScreenKt` {
  internal val `lambda$-839936510` = @Composable { ->
    Text("Filtrer les  marchés...", fontSize = 12.sp)
  }

  internal val `lambda$531546721` = @Composable { ->
    Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp))
  }

  internal val `lambda$-2122917657` = @Composable { ->
    Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
  }

  /**
   * This is a blank 500dp lazy-list item. It takes up scroll space like any other item.
   */
  internal val `lambda$-318237972`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(500.dp))
  }

  internal val `lambda$567738369` = @Composable { ->
    Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = "Aide sur le marché", tint =
        AppColors.blue)
  }

  /**
   * The RowScope receiver fits this text into a Row slot, such as button content.
   */
  internal val `lambda$163192718`: @Composable RowScope.() -> Unit = {
    Text("OK")
  }

  internal val `lambda$691582114` = @Composable { ->
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The description is null because the "Description du marché" text beside it already labels
      // the row.
      Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = null, tint = AppColors.blue)
      Spacer(Modifier.width(8.dp))
      Text("Description du marché")
    }
  }

  /**
   * Icon, 8dp gap and label are placed in order inside the caller's Row.
   */
  internal val `lambda$-1508881047`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Layers, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Ouvrir Paris combinés")
  }
}
