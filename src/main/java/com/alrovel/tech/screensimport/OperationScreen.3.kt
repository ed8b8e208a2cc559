package com.alrovel.tech.screensimport

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alrovel.tech.components.Text
import com.alrovel.tech.utils.AppColors
import kotlinx.coroutines.CoroutineScope

// Card content of the transaction form: client number field, client lookup
// feedback and amount field.
@Composable
private fun ColumnScope.transactionFormCardContent(
    amountFocusRequester: FocusRequester,
    isClientVerified: Boolean,
    minAmount: Double,
    focusManager: FocusManager,
    type: String,
    scope: CoroutineScope,
    normalizedClientNumber: String,
    context: Context,
    clientNumber: MutableState<String>,
    primaryColor: Color,
    isLookingUpClient: MutableState<Boolean>,
    clientName: MutableState<String?>,
    clientLookupError: MutableState<String?>,
    amount: MutableState<String>,
    showConfirmDialog: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    withdrawalQuote: MutableState<String?>,
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
    currency: String
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Non-digits are dropped before the length cut, so a pasted "+225 07-12" becomes
        // "2250712", and a long paste keeps its first 15 digits. Next moves focus to the amount
        // field.
        OutlinedTextField(
            value = clientNumber.value,
            // Keep digits only, at most 15
            onValueChange = { clientNumber.value = it.filter { ch -> ch.isDigit() }.take(15) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Numéro du client") },
            placeholder = { Text("Numéro de téléphone") },
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = null, tint = primaryColor) },
            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onNext = { amountFocusRequester.requestFocus() }),
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        
        // While a lookup runs, the spinner replaces the client name, so a name from an earlier
        // lookup is hidden until the lookup ends.
        if (isLookingUpClient.value) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = primaryColor, strokeWidth = 2.dp)
                Text("Vérification du client…", style = MaterialTheme.typography.bodySmall)
            }
        } else if (clientName.value != null) {
            Text(
                text = "Client : ${clientName.value ?: ""}",
                color = AppColors.success,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The error is shown whatever the lookup state, so it can appear under the spinner or next
        // to a client name.
        clientLookupError.value?.let { error ->
            Text(
                text = error,
                color = AppColors.error,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Reading amount.value here makes this content recompose on every amount change.
        val amountValue = amount.value
        // The keys list only the plain values. The MutableState holders are read through .value
        // when the action fires, so they never go stale. A plain parameter added to onAmountDone
        // must also be added to these keys, or the remembered lambda keeps its old value.
        val onAmountDoneAction = remember(isClientVerified, minAmount, focusManager, type, scope, normalizedClientNumber, context) {
            { event: androidx.compose.foundation.text.KeyboardActionScope ->
                onAmountDone(
                    isClientVerified = isClientVerified,
                    minAmount = minAmount,
                    focusManager = focusManager,
                    amount = amount,
                    type = type,
                    scope = scope,
                    showConfirmDialog = showConfirmDialog,
                    isSubmitting = isSubmitting,
                    normalizedClientNumber = normalizedClientNumber,
                    context = context,
                    withdrawalQuote = withdrawalQuote,
                    quotedClientNumber = quotedClientNumber,
                    quotedAmount = quotedAmount,
                    withdrawalFeeAccepted = withdrawalFeeAccepted,
                    event = event
                )
            }
        }
        // Every edit clears the withdrawal quote, the quoted client and amount, and the fee
        // acceptance, even when the text ends up unchanged. A quote accepted for one amount can't
        // carry over to another. The placeholder truncates minAmount, so 99.9 shows as 99.
        OutlinedTextField(
            value = amountValue,
            onValueChange = { newAmount ->
                amount.value = newAmount
                invalidateWithdrawalQuote(withdrawalQuote, quotedClientNumber, quotedAmount, withdrawalFeeAccepted)
            },
            modifier = Modifier.fillMaxWidth().focusRequester(amountFocusRequester),
            label = { Text("Montant ($currency)") },
            placeholder = { Text("Min: ${minAmount.toInt()} $currency") },
            leadingIcon = { Icon(Icons.Default.Payments, contentDescription = null, tint = primaryColor) },
            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = onAmountDoneAction),
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        
    }
}
