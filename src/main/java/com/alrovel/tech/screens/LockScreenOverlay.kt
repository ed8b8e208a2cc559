/*
 * Defines a private composable content block with a RowScope receiver, so it can be passed
 * wherever row content is expected; it draws a logout icon and the label Déconnexion side by side,
 * vertically centred.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.components.Text

// =================== CONSTANTES ===================
private val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // A null content description marks the icon as decorative for accessibility services,
        // leaving the text beside it to carry the meaning.
        Icon(Icons.Default.Logout, null, Modifier.size(16.dp))
        // The 8 dp gap keeps the 16 dp icon from touching the label.
        Spacer(Modifier.width(8.dp))
        Text("Déconnexion", fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
