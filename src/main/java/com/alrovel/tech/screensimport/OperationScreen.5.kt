package com.alrovel.tech.screensimport

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovel.tech.components.Text
import com.alrovel.tech.dataModel.WithdrawalQuote
import com.alrovel.tech.utils.AppColors
import java.text.DecimalFormat

// Body of the operation confirmation dialog: the transaction details, the funding
// conditions and the fee acceptance checkbox.
@Composable
internal fun OperationConfirmDialogContent(
    isWithdrawal: Boolean,
    quote: WithdrawalQuote?,
    moneyFormat: DecimalFormat,
    currency: String,
    isSubmitting: Boolean,
    onFeeAcceptedChange: (Boolean) -> Unit,
    feeAccepted: Boolean,
    type: String,
    clientName: String,
    clientNumber: String,
    amount: Double,
    color: Color
) {
    // The height is capped at 500dp and the content scrolls, so long condition lists stay inside
    // the dialog.
    Column(
        modifier = Modifier
            .heightIn(max = 500.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Veuillez confirmer les détails suivants avant de procéder :",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = AppColors.grayBackground
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                DetailRow(
                    label = "Type d'opération :",
                    value = if (type == "deposit") "Dépôt client" else "Retrait client"
                )
                // Names from the quote take precedence over the values passed in.
                DetailRow(label = "Nom du client :", value = quote?.clientName ?: clientName)
                DetailRow(label = "Numéro client :", value = quote?.clientNumber ?: clientNumber)
                // The gross, fee and net breakdown needs a quote. A withdrawal without a quote
                // falls back to the plain amount row.
                if (isWithdrawal && quote != null) {
                    HorizontalDivider(color = Color.LightGray)
                    DetailRow(
                        label = "Montant débité :",
                        value = "${moneyFormat.format(quote.gross)} $currency",
                        isBold = true
                    )
                    DetailRow(
                        label = "Frais anticipés :",
                        value = "${moneyFormat.format(quote.fee)} $currency",
                        isBold = true,
                        color = if (quote.fee > 0) AppColors.error else AppColors.success
                    )
                    DetailRow(
                        label = "Net à remettre :",
                        value = "${moneyFormat.format(quote.net)} $currency",
                        isBold = true,
                        color = AppColors.success
                    )
                } else {
                    DetailRow(
                        label = "Montant :",
                        value = "${moneyFormat.format(amount)} $currency",
                        isBold = true,
                        color = color
                    )
                }
            }
        }

        if (isWithdrawal && quote != null) {
            Text(
                text = "Remettez exactement ${moneyFormat.format(quote.net)} $currency au client.",
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.error,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            // At most five conditions are shown. An empty list becomes null, so the panel is
            // hidden rather than drawn with only a title.
            val disclaimerItems = quote.conditions?.items?.take(5)?.takeIf { it.isNotEmpty() }
            if (disclaimerItems != null) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = AppColors.blue.copy(alpha = 0.07f)
                ) {
                    Column(
                        modifier = Modifier.padding(10.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = quote.conditions?.title ?: "Conditions des dépôts et Top Up",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                        disclaimerItems.forEach { item ->
                            val text = item.text?.takeIf { it.isNotBlank() } ?: return@forEach
                            Text(
                                text = "• $text",
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        // When the quote gives no total, the count of shown items is used, so no
                        // "more" line appears. Example: total 8 with 5 shown prints "+ 3 autre(s)
                        // condition(s)".
                        val total = quote.conditions?.total ?: disclaimerItems.size
                        if (total > disclaimerItems.size) {
                            Text(
                                text = "+ ${total - disclaimerItems.size} autre(s) condition(s)",
                                color = AppColors.textSecondary,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }

            // Acceptance is asked for only when a fee is charged. With a zero fee, no checkbox is
            // shown.
            if (quote.fee > 0) {
                // Keyed on feeAccepted so the lambda always toggles from the current value.
                // Without that key, a remembered closure would keep flipping from a stale state.
                val onFeeRowClick = remember(onFeeAcceptedChange, feeAccepted) {
                    {
                        onFeeAcceptedChange(!feeAccepted)
                    }
                }
                // Tapping anywhere on the row toggles the box. Both the row and the box are
                // disabled while submitting.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !isSubmitting, onClick = onFeeRowClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = feeAccepted,
                        onCheckedChange = onFeeAcceptedChange,
                        enabled = !isSubmitting
                    )
                    Text(
                        text = "J’ai vérifié les frais et le montant net à remettre au client.",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
