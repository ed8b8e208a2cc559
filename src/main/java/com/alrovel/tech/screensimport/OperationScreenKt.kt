package com.alrovel.tech.screensimport

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.alrovel.tech.MainActivity
import com.alrovel.tech.components.Text
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.WithdrawalQuote
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.PrinterViewModelFactory
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.utils.DeviceUtils
import com.alrovel.tech.utils.ToastUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

// Formulaire de dépôt ou de retrait: vérification du client, saisie du montant,
// gestion de l'imprimante et dialog de confirmation.
@Composable
fun TransactionForm(
    type: String,
    primaryColor: Color,
    icon: ImageVector,
    minAmount: Double,
    currency: String
) {
    // Each value is kept as a MutableState holder so the helper functions below can read and write
    // it. The `by` delegates are only for reads and writes inside this function.
    val clientNumberState = remember { mutableStateOf("") }
    var clientNumber by clientNumberState
    val amountState = remember { mutableStateOf("") }
    var amount by amountState
    val showConfirmDialogState = remember { mutableStateOf(false) }
    var showConfirmDialog by showConfirmDialogState
    val isSubmittingState = remember { mutableStateOf(false) }
    var isSubmitting by isSubmittingState
    val isLookingUpClientState = remember { mutableStateOf(false) }
    var isLookingUpClient by isLookingUpClientState
    val clientNameState = remember { mutableStateOf<String?>(null) }
    var clientName by clientNameState
    val clientLookupErrorState = remember { mutableStateOf<String?>(null) }
    var clientLookupError by clientLookupErrorState
    val clientCanWithdrawState = remember { mutableStateOf(false) }
    var clientCanWithdraw by clientCanWithdrawState
    val verifiedClientNumberState = remember { mutableStateOf<String?>(null) }
    var verifiedClientNumber by verifiedClientNumberState
    val withdrawalQuoteState = remember { mutableStateOf<WithdrawalQuote?>(null) }
    var withdrawalQuote by withdrawalQuoteState
    val quotedClientNumberState = remember { mutableStateOf<String?>(null) }
    var quotedClientNumber by quotedClientNumberState
    val quotedAmountState = remember { mutableStateOf<String?>(null) }
    var quotedAmount by quotedAmountState
    val withdrawalFeeAcceptedState = remember { mutableStateOf(false) }
    var withdrawalFeeAccepted by withdrawalFeeAcceptedState
    
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val amountFocusRequester = remember { FocusRequester() }
    
    // ViewModel imprimante local à TransactionForm
    val context = LocalContext.current
    val printerViewModel: PrinterViewModel = viewModel(
        factory = PrinterViewModelFactory(context)
    )
    val navController = rememberNavController()
    val printerState by printerViewModel.uiState.collectAsState()
    
    // Activity pour les launchers
    val activity = context as? MainActivity

    val normalizedClientNumber = clientNumber.trim()
    // A lookup result counts only while the current trimmed number still equals the number that
    // was checked. A late answer for an earlier number therefore never verifies the current one.
    // For withdrawals the client must also have withdrawal rights.
    val isClientVerified =
        clientName != null &&
        verifiedClientNumber == normalizedClientNumber &&
        (type != "withdrawal" || clientCanWithdraw)

    // The key is the trimmed number, so adding or removing surrounding spaces does not restart the
    // check. Any other edit cancels the running block, including its delay and any request in
    // flight.
    LaunchedEffect(normalizedClientNumber) {
        // Tout changement de numéro client invalide le devis et relance la vérification du client.
        transactionFormInvalidateWithdrawalQuote(
            withdrawalQuoteState,
            quotedClientNumberState,
            quotedAmountState,
            withdrawalFeeAcceptedState
        )
        clientName = null
        clientLookupError = null
        clientCanWithdraw = false
        verifiedClientNumber = null
        isLookingUpClient = false

        // Fewer than 7 characters: no lookup is made, and the client stays unverified with no
        // error shown.
        if (normalizedClientNumber.length < 7) return@LaunchedEffect

        // Debounce: each new keystroke cancels this wait, so a request goes out only after 500 ms
        // without edits.
        delay(500)
        // With no session user or no base URL, the check stops silently. The client stays
        // unverified and no error is shown.
        val user = SessionManager.userInfo ?: return@LaunchedEffect
        val baseUrl = SessionManager.baseUrl ?: return@LaunchedEffect
        isLookingUpClient = true
        try {
            val response = RetrofitProvider.getApiService(baseUrl).getOperationClientInfo(
                mapOf(
                    "id_user" to user.id.toString(),
                    "token" to (user.token ?: ""),
                    "device_id" to DeviceUtils.getDeviceId(context),
                    "clientNumber" to normalizedClientNumber
                )
            )
            val clientInfo = response.data
            // A successful response with a blank username is treated the same as an unknown
            // client.
            if (response.success && clientInfo != null && clientInfo.username.isNotBlank()) {
                clientName = clientInfo.username
                // Only the value 1 grants withdrawal. Any other value, including 0, refuses it.
                clientCanWithdraw = clientInfo.isRetrait == 1
                verifiedClientNumber = normalizedClientNumber
                // For a withdrawal, the name is still shown, but isClientVerified stays false
                // because clientCanWithdraw is false.
                if (type == "withdrawal" && !clientCanWithdraw) {
                    clientLookupError = "Retrait non autorisé pour ce client"
                }
            } else {
                // The server's message is preferred, with "Client introuvable" as the fallback.
                clientLookupError = response.message ?: "Client introuvable"
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled (superseded) lookup ends quietly. Without this, the
            // generic catch below would show "Impossible de vérifier le client" for a number that
            // is no longer current.
            throw e
        } catch (e: Exception) {
            clientLookupError = "Impossible de vérifier le client"
        } finally {
            // Runs on success, error and cancellation alike, so the loading flag never stays stuck
            // on.
            isLookingUpClient = false
        }
    }

    // Gérer les demandes de permissions
    LaunchedEffect(printerState.requiresBluetoothPermission, printerState.requiresBluetoothEnable) {
        if (printerState.requiresBluetoothPermission && activity != null) {
            // Android 12 (API 31, S) and later use the runtime BLUETOOTH_SCAN/CONNECT permissions.
            // Earlier versions use BLUETOOTH/BLUETOOTH_ADMIN.
            val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            } else {
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                )
            }
            activity.requestMultiplePermissions.launch(permissions)
        }
        
        if (printerState.requiresBluetoothEnable && activity != null) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activity.requestEnableBluetooth.launch(intent)
        }
    }

    // Redirection automatique vers les réglages
    LaunchedEffect(printerState.navigateToSettings) {
        if (printerState.navigateToSettings) {
            navController.navigate("printer_settings") {
                launchSingleTop = true
            }
            printerViewModel.onNavigatedToSettings()
        }
    }
    
    // Messages de succès et d'erreur de l'imprimante avec ToastUtils
    LaunchedEffect(printerState.message, printerState.error) {
        // A message and an error can both be present. Each is shown and then cleared in the same
        // pass.
        printerState.message?.let { message ->
            ToastUtils.success(message)
            printerViewModel.clearMessages()
        }
        
        printerState.error?.let { error ->
            ToastUtils.error(error)
            printerViewModel.clearMessages()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            tint = primaryColor
        )

        Text(
            text = if (type == "deposit") "Créditer un compte client" else "Débiter un compte client",
            modifier = Modifier.padding(bottom = 24.dp),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.titleMedium
        )

        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            TransactionFormCardContent(
                amountFocusRequester,
                isClientVerified,
                minAmount,
                focusManager,
                type,
                scope,
                normalizedClientNumber,
                context,
                clientNumberState,
                primaryColor,
                isLookingUpClientState,
                clientNameState,
                clientLookupErrorState,
                amountState,
                showConfirmDialogState,
                isSubmittingState,
                withdrawalQuoteState,
                quotedClientNumberState,
                quotedAmountState,
                withdrawalFeeAcceptedState,
                currency
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Button(
            onClick = {
                transactionFormOpenConfirmation(
                    isClientVerified,
                    type,
                    minAmount,
                    scope,
                    showConfirmDialogState,
                    amountState,
                    isSubmittingState,
                    normalizedClientNumber,
                    context,
                    withdrawalQuoteState,
                    quotedClientNumberState,
                    quotedAmountState,
                    withdrawalFeeAcceptedState
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = isClientVerified &&
                (amount.toDoubleOrNull() ?: 0.0) >= minAmount &&
                !isLookingUpClient &&
                !isSubmitting,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
        ) {
            TransactionFormButtonContent(type, isSubmittingState)
        }
    }

    // Dialog de confirmation
    if (showConfirmDialog) {
        // A non-null copy of the outer clientName: null becomes an empty string for the dialog.
        val clientName = clientName.orEmpty()
        val amountValue = amount.toDoubleOrNull() ?: 0.0
        OperationConfirmDialog(
            type = type,
            clientNumber = normalizedClientNumber,
            clientName = clientName,
            amount = amountValue,
            currency = withdrawalQuote?.currency ?: currency,
            primaryColor = primaryColor,
            quote = withdrawalQuote,
            feeAccepted = withdrawalFeeAccepted,
            isSubmitting = isSubmitting,
            onFeeAcceptedChange = { withdrawalFeeAccepted = it },
            onDismiss = { if (!isSubmitting) showConfirmDialog = false },
            onConfirm = {
                transactionFormExecuteOperation(
                    isClientVerified,
                    type,
                    normalizedClientNumber,
                    scope,
                    amountState,
                    withdrawalQuoteState,
                    quotedClientNumberState,
                    quotedAmountState,
                    withdrawalFeeAcceptedState,
                    isSubmittingState,
                    context,
                    printerViewModel,
                    showConfirmDialogState,
                    clientNumberState
                )
            }
        )
    }
}
