package com.alrovel.tech.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

/**
 * Stateless about the search itself: the caller runs it, sets isSearching and decides when to
 * dismiss.
 */
@Composable
fun SearchTicketDialog(
    onDismiss: () -> Unit,
    onSearch: (String) -> Unit,
    onScanClick: () -> Unit,
    isSearching: Boolean
) {
    // Held with remember, so the entry survives recomposition but is cleared when the dialog
    // leaves composition. onScanClick returns nothing, so a scan never writes into this field.
    var ticketNumber by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Rechercher un ticket", fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    "Entrez le numéro ou scannez le code-barres.",
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                // KeyboardType.Number only picks the soft keyboard and does not filter input.
                // Pasted or typed non-digits still reach onSearch untrimmed.
                OutlinedTextField(
                    value = ticketNumber,
                    onValueChange = { ticketNumber = it },
                    label = { Text("N° de Ticket") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    shape = RoundedCornerShape(12.dp),
                    trailingIcon = {
                        IconButton(onClick = onScanClick) {
                            Icon(imageVector = Icons.Default.QrCodeScanner, contentDescription = "Scanner", tint = AppColors.primaryGold)
                        }
                    }
                )
            }
        },
        confirmButton = {
            Button(
                onClick = { onSearch(ticketNumber) },
                enabled = ticketNumber.isNotBlank() && !isSearching,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryGold, disabledContainerColor = AppColors.textLight)
            ) {
                // While isSearching, the confirm button is disabled, which blocks a second search
                // until the caller clears the flag. The spinner swaps in for the icon at the same
                // 18dp.
                if (isSearching) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = AppColors.textDark, strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                    Text("Recherche…", color = AppColors.textDark)
                } else {
                    // Left without a description because the "Rechercher" label beside it already
                    // names the action.
                    Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.textDark)
                    Spacer(Modifier.width(6.dp))
                    Text("Rechercher", color = AppColors.textDark)
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Annuler", color = AppColors.textSecondary) }
        }
    )
}
