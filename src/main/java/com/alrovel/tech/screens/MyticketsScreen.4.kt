package com.alrovel.tech.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.components.DateSelectorButton
import com.alrovel.tech.components.getDateDaysAgo
import com.alrovel.tech.components.todayFormatted
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

// Filter dialog for the tickets screen, with its date range, quick period and status controls.

// ───────────────────────────── DIALOG FILTRE TICKETS ─────────────────────────────

@Composable
fun FilterTicketsDialog(
    dateDebut: String, dateFin: String, selectedStatus: String?,
    onDismiss: () -> Unit, onDateDebutClick: () -> Unit, onDateFinClick: () -> Unit,
    onStatusSelected: (String?) -> Unit, onApply: () -> Unit,
    onReset: () -> Unit, onQuickDateSelected: (String, String) -> Unit
) {

    // Dismissing from outside the dialog calls only onDismiss, never onApply. Reset calls onReset
    // then onDismiss, also without onApply.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filters", fontSize = 15.sp) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // ── Période ──
                SectionHeader(Icons.Outlined.DateRange, "Période")
                // Each button has weight 1f, so the start and end dates share the row width
                // equally.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {

                    DateSelectorButton(
                        label = "Du",
                        value = dateDebut,
                        onClick = onDateDebutClick,
                        modifier = Modifier.weight(1f)
                    )
                    DateSelectorButton(
                        label = "Au",
                      value = dateFin,
                        onClick = onDateFinClick,
                        modifier = Modifier.weight(1f)
                    )

                }
                // ── Périodes rapides ──
                Text("Raccourcis", fontSize = 11.sp, color = AppColors.textSecondary)
                // The seven shortcuts scroll sideways instead of being squeezed on narrow screens.
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The list is rebuilt on every recomposition, so each bound is recomputed from
                    // the current day whenever the dialog redraws.
                    val quickPeriods = listOf(
                        QuickPeriod("Aujourd'hui",   todayFormatted,     todayFormatted),
                        QuickPeriod("Hier",         getDateDaysAgo(1),     getDateDaysAgo(1)),
                        QuickPeriod("7 j",      getDateDaysAgo(7),     todayFormatted),
                        QuickPeriod("30 j",   getDateDaysAgo(30),    todayFormatted),
                        QuickPeriod("3 mois",        getDateDaysAgo(90),    todayFormatted),
                        QuickPeriod("Semaine",    getStartOfWeek(),   todayFormatted),
                        QuickPeriod("Mois",   getStartOfMonth(),  todayFormatted)
                    )
                    // A chip is highlighted only when both bounds equal its period exactly, so a
                    // hand-picked range shows no chip, and two periods with identical bounds would
                    // both show as selected. A tap passes the new bounds first, then calls onApply
                    // and onDismiss, so the filter applies without pressing Apply.
                    quickPeriods.forEach { period ->
                        DateQuickButton(
                            label = period.label,
                            isSelected = dateDebut == period.startDate && dateFin == period.endDate,
                            onClick = { onQuickDateSelected(period.startDate, period.endDate); onApply(); onDismiss() }
                        )
                    }
                }

                Divider(modifier = Modifier.padding(vertical = 4.dp))

                // ── Statut ──
                SectionHeader(Icons.Outlined.Flag, "Statut")
                // Each row has its own scroll state, so the two rows scroll independently.
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A null value is the "Tous" entry, meaning no status filter; it is selected
                    // when selectedStatus is null.
                    val statuses = listOf(null to "Tous", "pending" to "En attente", "won" to "Gagné", "lost" to "Perdu")
                    // As with the quick periods, a status tap applies the filter and closes the
                    // dialog at once.
                    statuses.forEach { (value, label) ->
                        FilterChip(
                            selected = selectedStatus == value,
                            onClick = { onStatusSelected(value); onApply(); onDismiss() },
                            label = { Text(label, fontSize = 11.sp) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = AppColors.blue.copy(alpha = 0.15f),
                                selectedLabelColor = AppColors.blue
                            )
                        )
                    }
                }
            }
        },
        confirmButton = {
            Button (
                onClick = { onApply(); onDismiss() },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp)
            ) { Text("Apply", fontSize = 12.sp) }
        },
        dismissButton = {
            TextButton(
                onClick = { onReset(); onDismiss() },
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
            ) { Text("Reset", fontSize = 12.sp) }
        }
    )
}
