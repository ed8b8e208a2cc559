/*
 * Provides three shared composable lambdas for a top bar: a back arrow, a menu icon and a cart
 * button. Each is stored once in an object, so every caller gets the same instance. The cart
 * content takes a BoxScope receiver, so it can be placed directly into a box-based slot.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.alrovel.tech.utils.AppColors

internal object ComposableSingletonsTopBar {
  /**
   * Uses the auto-mirrored arrow, which flips in right-to-left layouts, unlike the plain ArrowBack
   * used for the drawer.
   */
  public val backIcon: @Composable () -> Unit = @Composable() {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Retour",
      tint = Color.White
    )
  }
  public val menuIcon: @Composable () -> Unit = @Composable() {
    Icon(
      imageVector = Icons.Filled.Menu,
      contentDescription = "Menu",
      modifier = Modifier.size(22.dp),
      tint = Color.White
    )
  }
  // Content of the cart BadgedBox: a round light-blue button with the cart icon.
  public val cartBadgeContent: @Composable BoxScope.() -> Unit = @Composable() {
    // Modifier order matters: the size is set to 38dp, then clipped to a circle, and only then is
    // the background drawn, so the colour fills the circle rather than a square.
    Box(
      modifier = Modifier.size(38.dp).clip(CircleShape).background(AppColors.blueLight),
      contentAlignment = Alignment.Center
    ) {
      // A 20dp icon centred in the 38dp circle leaves (38 - 20) / 2 = 9dp on each side.
      Icon(
        imageVector = Icons.Filled.ShoppingCart,
        contentDescription = "Panier",
        modifier = Modifier.size(20.dp),
        tint = Color.White
      )
    }
  }
}
