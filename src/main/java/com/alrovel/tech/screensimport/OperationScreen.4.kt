package com.alrovel.tech.screensimport

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.material.icons.filled.VerticalAlignTop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.components.Text
import com.alrovel.tech.dataModel.WithdrawalQuote
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope

/**
 * Keyboard action for the transaction form: opens the same confirmation as the submit button, but
 * only when the form is valid.
 */
private fun KeyboardActionScope.transactionFormKeyboardAction(
    isClientVerified: Boolean,
    amount: MutableState<String>,
    minAmount: Double,
    focusManager: FocusManager,
    scope: CoroutineScope,
    type: String,
    normalizedClientNumber: String,
    context: Context,
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedClientNumber: MutableState<String>,
    quotedAmount: MutableState<String>,
    withdrawalFeeAccepted: MutableState<Boolean>,
    showConfirmDialog: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>
) {
    // An empty or unparsable amount counts as 0.0, so it fails any positive minimum and the action
    // does nothing.
    if (!isClientVerified || (readAmount(amount).toDoubleOrNull() ?: 0.0) < minAmount) return

    // Focus is cleared before the dialog opens so the text field no longer holds input focus
    // behind it.
    focusManager.clearFocus()
    openConfirmation(
        isClientVerified = isClientVerified,
        type = type,
        minAmount = minAmount,
        scope = scope,
        showConfirmDialog = showConfirmDialog,
        amount = amount,
        isSubmitting = isSubmitting,
        normalizedClientNumber = normalizedClientNumber,
        context = context,
        withdrawalQuote = withdrawalQuote,
        quotedClientNumber = quotedClientNumber,
        quotedAmount = quotedAmount,
        withdrawalFeeAccepted = withdrawalFeeAccepted
    )
}

@Composable
private fun RowScope.transactionFormSubmitLabel(isSubmitting: MutableState<Boolean>, type: String) {
    // While a submission is running, a spinner replaces the label.
    if (readIsSubmitting(isSubmitting)) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White
        )
    } else {
        Text(
            if (type == "deposit") "PROCÉDER AU DÉPÔT" else "PROCÉDER AU RETAIT",
            fontWeight = FontWeight.Bold, fontSize = 16.sp
        )
    }
}

/**
 * Stateless dialog: the caller owns the fee acceptance and submitting state and receives changes
 * through the callbacks.
 */
@Composable
fun OperationConfirmDialog(
    type: String,
    clientNumber: String,
    clientName: String,
    amount: Double,
    currency: String,
    color: Color,
    withdrawalQuote: WithdrawalQuote?,
    feeAccepted: Boolean,
    isSubmitting: Boolean,
    onFeeAcceptedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Two decimals with grouping, using the default locale's separators; 1234.5 becomes "1,234.50"
    // in an English locale.
    val moneyFormat = DecimalFormat("#,##0.00")
    // Only the exact type "withdrawal" requires a quote, while the icon and titles treat every
    // type other than "deposit" as a withdrawal.
    val isWithdrawal = type == "withdrawal"

    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            Icon(
                imageVector = if (type == "deposit") {
                    Icons.Default.VerticalAlignTop
                } else {
                    Icons.Default.VerticalAlignBottom
                },
                contentDescription = null,
                tint = color,
                modifier = Modifier.size(40.dp)
            )
        },
        title = {
            Text(
                if (type == "deposit") "CONFIRMATION DE DÉPÔT" else "CONFIRMATION DE RETRAIT",
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        },
        text = {
            confirmDialogText(
                isWithdrawal = isWithdrawal,
                quote = withdrawalQuote,
                moneyFormat = moneyFormat,
                currency = currency,
                isSubmitting = isSubmitting,
                onFeeAcceptedChange = onFeeAcceptedChange,
                feeAccepted = feeAccepted,
                type = type,
                clientName = clientName,
                clientNumber = clientNumber,
                amount = amount,
                color = color
            )
        },
        confirmButton = {
            Button(
                onClick = onConfirm,
                // A withdrawal needs a quote, and any fee on it must be accepted first
                enabled = !isSubmitting && (!isWithdrawal || withdrawalQuote != null) &&
                        ((withdrawalQuote?.fee ?: 0.0) <= 0.0 || feeAccepted),
                colors = ButtonDefaults.buttonColors(
                    containerColor = color
                )
            ) {
                // The button is also disabled during submission, so the spinner only signals
                // progress.
                if (isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("CONFIRMER")
                }
            }
        },
        dismissButton = {
            confirmDialogDismissButton(onDismiss = onDismiss, isSubmitting = isSubmitting)
        }
    )
}
