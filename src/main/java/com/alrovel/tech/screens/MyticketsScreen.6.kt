package com.alrovel.tech.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

// Trailing icons of the ticket number field: clear (only when text is present) and scan.
@Composable
private fun searchTicketActions(
    onScanClick: () -> Unit,
    ticketNumber: MutableState<String>
) {
    Row(
        modifier = Modifier.padding(end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses isNotEmpty, unlike the search button's isNotBlank, so whitespace-only text still
        // offers clearing while search stays disabled.
        if (ticketNumber.value.isNotEmpty()) {
            // Clearing the shared state hides this button and disables the search button on the
            // next recomposition.
            IconButton(onClick = { ticketNumber.value = "" }) {
                Icon(Icons.Default.Clear, contentDescription = "Effacer")
            }
        }
        IconButton(onClick = onScanClick) {
            Icon(
                Icons.Default.QrCodeScanner,
                contentDescription = "Scanner auto",
                tint = AppColors.blue
            )
        }
    }
}

// Confirm button of the search dialog; shows a spinner while a search is running.
@Composable
private fun searchTicketSearchButton(
    isSearching: Boolean,
    onSearch: (String) -> Unit,
    ticketNumber: MutableState<String>
) {
    // Disabled for blank or whitespace-only input and while a search runs, so this button cannot
    // start a second search; the value is passed to onSearch untrimmed.
    Button(
        onClick = { onSearch(ticketNumber.value) },
        enabled = ticketNumber.value.isNotBlank() && !isSearching,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.blue
        )
    ) {
        // The spinner replaces the label while searching.
        if (isSearching) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text("Rechercher")
        }
    }
}
