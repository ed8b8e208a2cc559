/*
 * Lets the user pick a period and a status in a dialog and hands them back on apply. The choices
 * live only in the dialog's remembered state until Appliquer turns the period into a start date
 * that many days before today, with today as the end.
 */
package com.alrovel.tech.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.utils.AppColors

/**
 * Filters of the transaction list: a period and a status ("1" succeeded, "0" pending, null all).
 * Apply hands back (status, start, end) with dates as dd/MM/yyyy.
 */
@Composable
fun TransactionFilterDialog(
    selectedStatus: String?,
    onDismiss: () -> Unit,
    onApply: (String?, String, String) -> Unit
) {
    // Seeded once from selectedStatus; a change to the parameter while the dialog stays shown is
    // not picked up.
    var status by remember { mutableStateOf(selectedStatus) }
    // Always opens on period 0 (today), whatever filter was applied before.
    var period by remember { mutableStateOf(0) }
    // Each label maps to a day count; "3 mois" is a flat 90 days, not three calendar months.
    val periods = listOf("Aujourd'hui" to 0, "7 j" to 7, "30 j" to 30, "3 mois" to 90)
    // The null chip stands for no status filter and is the one selected when selectedStatus is
    // null.
    val statuses = listOf(null to "Tous", "1" to "Réussi", "0" to "En attente")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filtres", fontSize = 15.sp) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Période", fontSize = 12.sp, color = AppColors.textSecondary)
                // Each chip row scrolls horizontally, so every chip stays reachable on narrow
                // screens.
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A chip is selected when its day count equals period; a tap only changes
                    // local state, and nothing is applied yet.
                    periods.forEach { (label, days) ->
                        FilterChip(selected = period == days, onClick = { period = days }, label = { Text(label, fontSize = 11.sp) })
                    }
                }
                Text("Statut", fontSize = 12.sp, color = AppColors.textSecondary)
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    statuses.forEach { (value, label) ->
                        FilterChip(selected = status == value, onClick = { status = value }, label = { Text(label, fontSize = 11.sp) })
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onApply(status, getDateDaysAgo(period), getTodayFormatted()) },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)
            ) { Text("Appliquer") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )
}
