package com.alrovel.tech.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.components.Text
import com.alrovel.tech.utils.AppColors

/** One row of the tickets list, as listeFiche gives it. */
data class TicketUiState(
    val number: String,
    val total: String,
    val possibleWin: String?,
    val statusId: String,
    val createdAt: String,
)

data class TicketUiActions(val onClick: () -> Unit)

/** Ticket statuses as the filter sends them ("pending", "won", "lost"); any other is shown as received. */
fun ticketStatusConfig(status: String): StatusConfig = when (status) {
    "pending" -> StatusConfig("En attente", AppColors.warning.copy(0.15f), AppColors.warning, Icons.Default.Schedule)
    "won" -> StatusConfig("Gagné", AppColors.success.copy(0.15f), AppColors.success, Icons.Default.EmojiEvents)
    "lost" -> StatusConfig("Perdu", AppColors.error.copy(0.15f), AppColors.error, Icons.Default.Cancel)
    else -> StatusConfig(status, AppColors.grayBackground, AppColors.textSecondary, Icons.Default.HelpOutline)
}

@Composable
fun TicketStatusChip(status: String) {
    val config = ticketStatusConfig(status)
    Row(
        modifier = Modifier.background(config.backgroundColor, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(config.icon, null, modifier = Modifier.size(12.dp), tint = config.textColor)
        Spacer(Modifier.width(4.dp))
        Text(config.displayText, color = config.textColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun TicketCard(state: TicketUiState, actions: TicketUiActions) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = actions.onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.grayBackground.copy(0.4f)),
        border = BorderStroke(1.dp, Color.LightGray.copy(0.5f))
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Text("N° ${state.number}", fontWeight = FontWeight.Bold, fontSize = 14.sp)
                TicketStatusChip(state.statusId)
            }
            Text(state.createdAt, color = AppColors.textSecondary, fontSize = 11.sp)
            Spacer(Modifier.height(6.dp))
            DetailRowSmall("Mise", "${state.total} G")
            state.possibleWin?.let { DetailRowSmall("Gain potentiel", "$it G", AppColors.success) }
        }
    }
}
