package com.alrovel.tech.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.FilterList as OutlinedFilterList
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

// Shared composable lambdas used by MyticketsScreen.
internal object ComposableSingletonsMyticketsScreen {

    /**
     * Each val in this object is set once, so every caller gets the same lambda instance instead
     * of a new one per recomposition. The RowScope receiver fits row-scoped slots such as button
     * content.
     */
    val ResetButtonText: @Composable (RowScope.() -> Unit) = {
        Text("Réinitialiser", fontSize = 12.sp)
    }

    val ApplyButtonText: @Composable (RowScope.() -> Unit) = {
        Text("Appliquer", fontSize = 13.sp)
    }

    val ScanIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.QrCodeScanner, "Scanner", tint = AppColors.Orange)
    }

    val ClearIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Close, "Effacer")
    }

    /**
     * A null description marks the icon as decorative, so screen readers skip it; ScanIcon and
     * ClearIcon pass text so theirs are announced.
     */
    val SearchIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Search, null, tint = AppColors.Blue)
    }

    /**
     * The BoxScope receiver fits a box-scoped content slot.
     */
    val BadgedBoxIcon: @Composable (BoxScope.() -> Unit) = {
        Icon(Icons.Default.FilterList, null, tint = AppColors.Blue)
    }

    val CancelButtonText: @Composable (RowScope.() -> Unit) = {
        Text("Annuler", color = AppColors.TextSecondary)
    }

    val TicketNumberLabel: @Composable (() -> Unit) = {
        Text("N° du Ticket")
    }

    val FilterRow: @Composable (() -> Unit) = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is fixed at 20.dp; with the 8.dp spacer the title starts 28.dp from the
            // row's start.
            Icon(Icons.Outlined.OutlinedFilterList, null, tint = AppColors.Blue, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
            Text("Filtres", fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
        }
    }

    val BadgeContent: @Composable (RowScope.() -> Unit) = {
        Text("")
    }

    val SearchRow: @Composable (() -> Unit) = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Search, null, tint = AppColors.Blue)
            Spacer(Modifier.width(8.dp))
            Text("Rechercher une fiche", fontWeight = FontWeight.Bold)
        }
    }

}
