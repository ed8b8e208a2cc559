/*
 * Converts calendar days to the dd/MM/yyyy display text and to the server's yyyy-MM-dd form, and
 * offers a button and a date picker dialog that read and write that text. The picker moves local
 * days to UTC midnight and back, so the shown day, the bounds and the result agree in any time
 * zone.
 */
package com.alrovel.tech.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.utils.AppColors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** Dates are shown and kept as dd/MM/yyyy; the server takes yyyy-MM-dd. */
private const val DISPLAY_PATTERN = "dd/MM/yyyy"

/**
 * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
 * threads.
 */
fun getTodayFormatted(): String = SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).format(Calendar.getInstance().time)

/**
 * The default getter name getTodayFormatted would clash on the JVM with the function above; each
 * read computes the date again.
 */
@get:JvmName("todayFormattedNow")
val todayFormatted: String get() = getTodayFormatted()

fun getDateDaysAgo(days: Int): String {
    val cal = Calendar.getInstance()
    // Calendar.add carries across the ends of months and years; 0 gives today and a negative count
    // gives a future day.
    cal.add(Calendar.DAY_OF_YEAR, -days)
    return SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).format(cal.time)
}

/** dd/MM/yyyy -> yyyy-MM-dd; a text that doesn't parse is sent as it is. */
fun formatDateForApi(date: String): String = try {
    // The parser is lenient by default, so a day of 32 rolls into the next month; text that cannot
    // be parsed throws into the catch.
    val parsed = SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).parse(date)
    if (parsed == null) date else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parsed)
} catch (e: Exception) {
    date
}

@Composable
fun DateSelectorButton(label: String, value: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Column {
            Text(label, fontSize = 10.sp, color = AppColors.textSecondary)
            Text(value, fontSize = 13.sp, color = AppColors.textPrimary)
        }
    }
}

/**
 * A date picker dialog opening on startDate, limited to minDate..maxDate (whole days); confirm
 * hands back the chosen day as dd/MM/yyyy.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleDatePicker(
    show: Boolean,
    title: String,
    startDate: Calendar,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    minDate: Calendar? = null,
    maxDate: Calendar? = null
) {
    if (!show) return
    val utc = TimeZone.getTimeZone("UTC")
    // The picker works in UTC milliseconds at midnight: local calendar days are moved there.
    fun dayMillis(cal: Calendar): Long = Calendar.getInstance(utc).apply {
        // clear() zeroes the time fields, so a local 00:30 two hours east of UTC stays on that
        // day, where its raw millis would fall on the previous UTC day.
        clear()
        set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
    val min = minDate?.let(::dayMillis)
    val max = maxDate?.let(::dayMillis)
    val state = rememberDatePickerState(
        initialSelectedDateMillis = dayMillis(startDate),
        selectableDates = object : SelectableDates {
            // Both bounds are inclusive UTC midnights, so minDate and maxDate themselves stay
            // selectable.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                (min == null || utcTimeMillis >= min) && (max == null || utcTimeMillis <= max)
        }
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let { millis ->
                    val format = SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).apply { timeZone = utc }
                    // Formatting in UTC keeps the midnight value on its own day; with nothing
                    // selected, confirm falls through to onDismiss.
                    onConfirm(format.format(millis))
                } ?: onDismiss()
            }) { Text("Confirmer") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    ) {
        DatePicker(state = state, title = { Text(title, modifier = Modifier.padding(16.dp)) })
    }
}
