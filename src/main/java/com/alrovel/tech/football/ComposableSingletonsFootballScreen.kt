package com.alrovel.tech.football

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

/**
 * Each property holds one composable that reads no outside state. It is built once with the
 * object, and every caller shares that instance.
 */
internal object `ComposableSingletons$FootballScreenKt` {
  /**
   * The placeholder is dimmed to 70% alpha so it reads as a hint, not as entered text.
   */
  internal val `lambda$1006573329` = @Composable { ->
    Text("Rechercher équipe, pays, ligue...", color = AppColors.textSecondary.copy(alpha = 0.7f), fontSize = 12.sp)
  }

  /**
   * The null description marks this icon as decorative, so accessibility services skip it.
   */
  internal val `lambda$-224719214` = @Composable { ->
    Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.blue.copy(alpha = 0.6f))
  }

  /**
   * The "Effacer" label lets screen readers announce the clear action.
   */
  internal val `lambda$1092761804` = @Composable { ->
    Icon(Icons.Default.Close, contentDescription = "Effacer", modifier = Modifier.size(16.dp))
  }

  internal val `lambda$-1211292500` = @Composable { ->
    Text("Chercher un match en direct...", color = AppColors.textSecondary.copy(alpha = 0.7f), fontSize = 12.sp)
  }

  internal val `lambda$668234123` = @Composable { ->
    Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.blue.copy(alpha = 0.6f))
  }

  internal val `lambda$-1960876783` = @Composable { ->
    Icon(Icons.Default.Close, contentDescription = "Effacer", modifier = Modifier.size(16.dp))
  }
}
