/*
 * Builds the side menu as a ModalDrawerSheet column: a close row, the user's name, the caller's
 * entries between two dividers, then a logout row. Every row goes through DrawerRow, which takes
 * the icon as a composable slot, so the close row reuses the shared arrow icon while the entries
 * and logout build theirs inline.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.components.Text
import com.alrovel.tech.dataModel.UserInfo
import com.alrovel.tech.utils.AppColors

/** The side menu: who is logged in, the menu entries, closing and logging out. */
@Composable
fun DrawerContent(user: UserInfo?, items: List<DrawerMenuItem>, onClose: () -> Unit, onLogout: () -> Unit) {
    ModalDrawerSheet {
        Column(modifier = Modifier.padding(vertical = 12.dp)) {
            DrawerRow("Fermer le menu", onClose) { ComposableSingletonsDrawerContent.closeMenuArrowIcon() }
            // With no user, orEmpty turns the missing name into an empty string, so this slot
            // keeps its 16 dp padding but shows no text.
            Text(user?.username.orEmpty(), modifier = Modifier.padding(16.dp), color = AppColors.blue, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            HorizontalDivider()
            // Entries appear in list order and each row runs that item's own onClick; the icon
            // gets no content description because the label beside it carries the text.
            items.forEach { item -> DrawerRow(item.label, item.onClick) { Icon(item.icon, null, tint = AppColors.blue) } }
            HorizontalDivider()
            DrawerRow("Déconnexion", onLogout) { Icon(Icons.Default.Logout, null, tint = AppColors.error) }
        }
    }
}

@Composable
private fun DrawerRow(label: String, onClick: () -> Unit, icon: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()
        Spacer(Modifier.width(16.dp))
        Text(label, color = AppColors.textPrimary, fontSize = 15.sp)
    }
}
