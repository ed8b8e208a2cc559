package com.alrovel.tech.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.components.Text
import com.alrovel.tech.utils.AppColors

/** The main top bar: menu or back, the screen's title, and the bet-slip cart with its count. */
@Composable
fun TopBar(
    title: String,
    canGoBack: Boolean,
    onBack: () -> Unit,
    onMenuClick: () -> Unit,
    cartCount: Int,
    onCartClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(AppColors.blue).statusBarsPadding().padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = if (canGoBack) onBack else onMenuClick) {
            if (canGoBack) ComposableSingletonsTopBar.backIcon() else ComposableSingletonsTopBar.menuIcon()
        }
        Text(title, modifier = Modifier.weight(1f), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        BadgedBox(
            badge = { if (cartCount > 0) Badge(containerColor = AppColors.orange) { Text("$cartCount", color = Color.White) } },
            modifier = Modifier.clickable(onClick = onCartClick)
        ) {
            Box(contentAlignment = Alignment.Center, content = ComposableSingletonsTopBar.cartBadgeContent)
        }
    }
}
