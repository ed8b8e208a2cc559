package com.alrovel.tech.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.utils.AppColors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.alrovel.tech.components.Text

private fun selectQuickPeriod(
    period: QuickPeriod,
    onQuickDateSelected: (String, String) -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    // The range is handed over before onApply so that apply sees the new dates. The dialog closes
    // last.
    onQuickDateSelected(period.startDate, period.endDate)
    onApply()
    onDismiss()
}

private fun dismissFilterTickets(onReset: () -> Unit, onDismiss: () -> Unit) {
    // Reset runs before dismiss so the filter is cleared even though the dialog goes away.
    onReset()
    onDismiss()
}

@Composable
private fun SectionHeader(icon: ImageVector, title: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            icon, contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.textSecondary
        )
        Spacer(Modifier.width(6.dp))
        Text(title, color = AppColors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

// Monday of the current week, formatted as dd/MM/yyyy.
fun getStartOfWeek(): String {
    val cal = Calendar.getInstance()
    // This must be set before DAY_OF_WEEK. Otherwise the week follows the locale's first day, and
    // in Sunday-first locales a Sunday would resolve to the following Monday.
    cal.firstDayOfWeek = Calendar.MONDAY
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    val fmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return fmt.format(cal.time)
}

fun getStartOfMonth(): String {
    val cal = Calendar.getInstance()
    // Only the day changes. The time of day stays but the format drops it.
    cal.set(Calendar.DAY_OF_MONTH, 1)
    val fmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return fmt.format(cal.time)
}

@Composable
fun DateQuickButton(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.height(33.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, if (isSelected) AppColors.blue else AppColors.blue.copy(0.3f)),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (isSelected) AppColors.blue.copy(0.1f) else Color.Transparent,
            contentColor = if (isSelected) AppColors.blue else AppColors.textSecondary
        )
    ) {
        Text(label, fontSize = 12.sp)
    }
}
