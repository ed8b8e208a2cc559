/*
 * Runs the deposit, withdrawal and cash-register screen: a tab row switches between two
 * transaction forms and a list of cash operations. Each form keeps its inputs as MutableState
 * objects and passes them to plain helper functions, which write back to them after their
 * coroutines finish. The client is looked up on the server while its number is typed. The amount
 * is then checked, and a withdrawal is priced by a server quote before the confirmation dialog
 * opens. On confirm the operation is posted, the form is cleared and the returned receipt goes to
 * the activity-scoped printer view model. That view model's Bluetooth and settings requests are
 * carried out by the effects at the end.
 */
package com.alrovel.tech.screensimport

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.material.icons.filled.VerticalAlignTop
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.alrovel.tech.MainActivity
import com.alrovel.tech.components.EmptyState
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.Text
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.WithdrawalQuote
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.PrinterViewModelFactory
import com.alrovel.tech.screens.RecentTransaction
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.utils.DeviceUtils
import com.alrovel.tech.utils.ToastUtils
import java.text.DecimalFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Only the tab index is held here. The `when` below composes just the selected branch, so leaving
 * a tab drops that form's remembered client number and amount, and they start empty when the tab
 * is shown again.
 */
@Composable
fun OperationScreen(navController: NavController) {
    // The indicator reads tabPositions[selectedTab], so the index must stay below tabs.size.
    var selectedTab by remember { mutableIntStateOf(0) } // 0: Dépôt, 1: Retrait, 2: Caisse
    // The order of these titles must match the indices used for the indicator colour and by the
    // content `when` below.
    val tabs = listOf("Dépôt", "Retrait", "Caisse")

    // Montant minimum d'une transaction
    val minAmount = 25.0


    // Devise affichée
    val currency = "G"


    // The tab row keeps its natural height, and the Box below takes the rest through weight(1f),
    // so each tab's content scrolls or lists within the remaining space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.grayBackground), // Fond gris léger
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Navigation par Onglets Horizontaux
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = Color.White,
            contentColor = AppColors.blue,
            indicator = { tabPositions: List<TabPosition> ->
                // Determine indicator color based on selected tab
                val indicatorColor = when (selectedTab) {
                    0 -> AppColors.success  // Green for Dépôt
                    1 -> AppColors.error  // Red for withdrawal
                    else -> AppColors.blue  // Default blue
                }

                TabRowDefaults.SecondaryIndicator(
                    modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTab]) },
                    color = indicatorColor  // Change color based on selected tab
                )
            }
        ) {
            // A tap only stores the index; the recomposition that follows changes the content, the
            // indicator position and its colour together.
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { selectedTab = index },
                    text = {
                        Text(
                            text = title,
                            fontWeight = FontWeight.Bold
                        )
                    },
                )
            }
        }

        // Contenu du formulaire selon l'onglet sélectionné
        Box(modifier = Modifier.weight(1f)) {
            // The type string passed here is compared literally by the form. "withdrawal" turns on
            // the can-withdraw check and the server quote step, and the string is also sent to the
            // server as operationType.
            when (selectedTab) {
                0 -> TransactionForm(
                    "deposit",
                    AppColors.success,
                    Icons.Default.AddCircle,
                    minAmount,
                    currency,
                    navController
                )

                1 -> TransactionForm(
                    "withdrawal",
                    AppColors.error,
                    Icons.Default.RemoveCircle,
                    minAmount,
                    currency,
                    navController
                )

                // The cash tab takes no parameters and loads its own list when it enters
                // composition.
                2 -> CashTransactionsList()
            }
        }
    }
}

// Formulaire de dépôt ou de retrait: vérification du client, saisie du montant,
// gestion de l'imprimante et dialog de confirmation.
@Composable
fun TransactionForm(
    type: String,
    primaryColor: Color,
    icon: ImageVector,
    minAmount: Double,
    currency: String,
    navController: NavController
) {
    // Each field is held both as a MutableState object and as a delegated var. The var is read and
    // written in this composable, and the object goes to the non-composable helpers so their
    // coroutines can write results back into the same state.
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
    // Non-null only after the server returned a non-blank username for the number in
    // verifiedClientNumber.
    val clientNameState = remember { mutableStateOf<String?>(null) }
    var clientName by clientNameState
    val clientLookupErrorState = remember { mutableStateOf<String?>(null) }
    var clientLookupError by clientLookupErrorState
    // Set from the lookup's isRetrait flag; it only matters for the withdrawal form.
    val clientCanWithdrawState = remember { mutableStateOf(false) }
    var clientCanWithdraw by clientCanWithdrawState
    // Records which trimmed number the successful lookup was for, so a name from an earlier number
    // never counts as verified.
    val verifiedClientNumberState = remember { mutableStateOf<String?>(null) }
    var verifiedClientNumber by verifiedClientNumberState
    // Server quote with gross, fee and net for a withdrawal. It stays null for deposits and after
    // any change to client or amount.
    val withdrawalQuoteState = remember { mutableStateOf<WithdrawalQuote?>(null) }
    var withdrawalQuote by withdrawalQuoteState
    // The exact client number and amount string the quote was computed for; executeOperation
    // refuses to submit if either differs from the current input.
    val quotedClientNumberState = remember { mutableStateOf<String?>(null) }
    var quotedClientNumber by quotedClientNumberState
    val quotedAmountState = remember { mutableStateOf<String?>(null) }
    var quotedAmount by quotedAmountState
    // Reset to false whenever the quote is cleared. It is set true at once when a quote has no
    // positive fee; otherwise the checkbox in the dialog sets it.
    val withdrawalFeeAcceptedState = remember { mutableStateOf(false) }
    var withdrawalFeeAccepted by withdrawalFeeAcceptedState
    
    // Coroutines launched by the helpers on this scope are cancelled if the form leaves
    // composition, which is why each of them rethrows CancellationException.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val amountFocusRequester = remember { FocusRequester() }
    
    // ViewModel imprimante de l'activité (celui que MainActivity tient)
    val context = LocalContext.current
    // The cast requires the context to be a ViewModelStoreOwner. Scoping to it means the same
    // PrinterViewModel instance is returned on every recomposition and tab switch, so printer
    // state outlives this form.
    val printerViewModel: PrinterViewModel = viewModel(
        viewModelStoreOwner = context as ViewModelStoreOwner,
        factory = PrinterViewModelFactory(context)
    )
    // Collecting the state recomposes the form on every printer state change; the toast effect
    // below is keyed on its message and error.
    val printerState by printerViewModel.uiState.collectAsState()
    
    // Activity pour les launchers
    val activity = context as? MainActivity

    // The field filter already keeps only digits, so this trimmed value is mostly a guard. It is
    // the key of the lookup effect and the number sent with every request.
    val normalizedClientNumber = clientNumber.trim()
    // Verified means a name came back for exactly the current number, and for a withdrawal the
    // client is also allowed to withdraw. Example: a lookup for 5091234 with isRetrait 0 verifies
    // the deposit form but not the withdrawal form.
    val isClientVerified =
        clientName != null &&
        verifiedClientNumber == normalizedClientNumber &&
        (type != "withdrawal" || clientCanWithdraw)

    // Keyed on the trimmed number. Each edit cancels the running effect, including its delay or
    // request in flight, and starts a new one.
    LaunchedEffect(normalizedClientNumber) {
        // Tout changement de numéro client invalide le devis et relance la vérification du client.
        invalidateWithdrawalQuote(
            withdrawalQuoteState,
            quotedClientNumberState,
            quotedAmountState,
            withdrawalFeeAcceptedState
        )
        // These resets run before any early return, so a number shortened below 7 digits shows
        // neither the old name nor the old error.
        clientName = null
        clientLookupError = null
        clientCanWithdraw = false
        verifiedClientNumber = null
        isLookingUpClient = false

        // Numbers under 7 digits are never looked up, and the form stays unverified.
        if (normalizedClientNumber.length < 7) return@LaunchedEffect

        // Debounce: if the number changes within these 500 ms, the effect is cancelled here and no
        // request is sent.
        delay(500)
        // Without a session user or base URL the lookup stops quietly, with no spinner and no
        // error text.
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
            // A success needs the success flag, a data object and a non-blank username; anything
            // else is treated as not found.
            val clientInfo = response.data
            if (response.success && clientInfo != null && clientInfo.username.isNotBlank()) {
                clientName = clientInfo.username
                // Only an isRetrait value of exactly 1 allows withdrawal; every other value counts
                // as not allowed.
                clientCanWithdraw = clientInfo.isRetrait == 1
                verifiedClientNumber = normalizedClientNumber
                // On the withdrawal form the name is still shown, but isClientVerified stays
                // false, and this error explains why the button is disabled.
                if (type == "withdrawal" && !clientCanWithdraw) {
                    clientLookupError = "Retrait non autorisé pour ce client"
                }
            } else {
                // The server's message is preferred; the fixed text is used only when the response
                // has none.
                clientLookupError = response.message ?: "Client introuvable"
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancellation caused by a new number or by leaving composition is
            // not shown as a failed lookup.
            throw e
        } catch (e: Exception) {
            // Any other failure, network or parsing, gives the same generic message, and the
            // client stays unverified.
            clientLookupError = "Impossible de vérifier le client"
        } finally {
            // Runs on every outcome, including cancellation, so the spinner never stays on.
            isLookingUpClient = false
        }
    }

    // Carries out the Bluetooth permission and enable requests and the settings redirect that the
    // view model may raise while printing a receipt.
    PrinterRequestsEffect(printerViewModel, activity, navController)
    
    // Messages de succès et d'erreur de l'imprimante avec ToastUtils
    LaunchedEffect(printerState.message, printerState.error) {
        // The message is shown before the error. After each one clearMessages is called on the
        // view model, so that printer feedback is shown through this effect and then cleared.
        printerState.message?.let { message ->
            ToastUtils.success(message)
            printerViewModel.clearMessages()
        }
        
        printerState.error?.let { error ->
            ToastUtils.error(error)
            printerViewModel.clearMessages()
        }
    }

    // Vertical scrolling keeps the card and the submit button reachable when the keyboard covers
    // part of the screen.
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

        // Any type other than "deposit" gets the debit heading.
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
            // The card content receives the state objects rather than values. Its amount field
            // clears the quote on every edit, and its keyboard Done action can open the
            // confirmation the same way the button does.
            transactionFormCardContent(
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

        // The button is enabled only when the client is verified, the amount parses to at least
        // minAmount, and neither a lookup nor a request is running. Example: "30" with a verified
        // client enables it; "24.5" does not, since 24.5 < 25.
        Button(
            onClick = {
                openConfirmation(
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
            // isSubmitting is true both while a withdrawal quote is fetched and while the
            // operation is posted, so the spinner covers both waits.
            transactionFormSubmitLabel(isSubmittingState, type)
        }
    }

    // Dialog de confirmation
    if (showConfirmDialog) {
        // Shadows the state with a non-null string for the dialog; the amount is parsed again and
        // falls back to 0.0.
        val clientName = clientName.orEmpty()
        val amountValue = amount.toDoubleOrNull() ?: 0.0
        // The quote's currency takes precedence over the screen's currency when a withdrawal quote
        // exists. The dialog cannot be dismissed while a request is running.
        OperationConfirmDialog(
            type = type,
            clientNumber = normalizedClientNumber,
            clientName = clientName,
            amount = amountValue,
            currency = withdrawalQuote?.currency ?: currency,
            color = primaryColor,
            withdrawalQuote = withdrawalQuote,
            feeAccepted = withdrawalFeeAccepted,
            isSubmitting = isSubmitting,
            onFeeAcceptedChange = { withdrawalFeeAccepted = it },
            onDismiss = { if (!isSubmitting) showConfirmDialog = false },
            onConfirm = {
                executeOperation(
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

/**
 * Clears the quote and everything tied to it. It is called on each client-number change, each
 * amount edit and after a successful operation, so a quote never outlives the inputs it was
 * computed for.
 */
private fun invalidateWithdrawalQuote(
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
) {
    withdrawalQuote.value = null
    quotedClientNumber.value = null
    quotedAmount.value = null
    withdrawalFeeAccepted.value = false
}

/**
 * Runs when the dialog's confirm is pressed. It checks everything again at that moment, because
 * state may have changed since the dialog opened. It then posts the operation and, on success,
 * clears the form and hands the receipt to the printer.
 */
private fun executeOperation(
    isClientVerified: Boolean,
    type: String,
    normalizedClientNumber: String,
    scope: CoroutineScope,
    amount: MutableState<String>,
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    context: Context,
    printerViewModel: PrinterViewModel,
    showConfirmDialog: MutableState<Boolean>,
    clientNumber: MutableState<String>,
) {
    // Garde : l'opération requiert un client vérifié.
    if (!isClientVerified) {
        // isClientVerified was computed by the caller during the last composition, so this sees
        // the verification as it stood then.
        ToastUtils.error("Veuillez vérifier le client")
        return
    }
    // Without a session user or base URL it returns silently, before isSubmitting is set, so the
    // dialog stays open and enabled.
    val user = SessionManager.userInfo ?: return
    val baseUrl = SessionManager.baseUrl ?: return

    // Valeur exacte envoyée au backend.
    val exactAmount = amount.value.trim().replace(',', '.')
    // The quote is read once here. The fee and net sent below come from the same quote that was
    // checked, even if the state is cleared while the request runs.
    val quote = withdrawalQuote.value
    if (type == "withdrawal") {
        // The strings are compared exactly. Example: a quote computed for "100" is refused once
        // the amount field reads anything else; any amount edit has already nulled the quote
        // anyway.
        if (quote == null || quotedClientNumber.value != normalizedClientNumber || quotedAmount.value != exactAmount) {
            ToastUtils.error("Le client ou le montant a changé. Recalculez le retrait.")
            return
        }
        // A positive fee needs the checkbox ticked; a zero or negative fee needs no acceptance.
        if (quote.fee > 0 && !withdrawalFeeAccepted.value) {
            ToastUtils.error("Veuillez confirmer les frais et le montant net à remettre au client.")
            return
        }
    }

    // Set before launching, so the button and the dialog disable at once and a second tap cannot
    // start another request.
    isSubmitting.value = true

    scope.launch {
        try {
            val api = RetrofitProvider.getApiService(baseUrl)
            // Mutable so that the accepted fee and net can be added for withdrawals only.
            val params = mutableMapOf(
                "clientNumber"  to normalizedClientNumber,
                "amount"        to exactAmount,
                "operationType" to type,
                "id_user"       to user.id.toString(),
                "token"         to (user.token ?: ""),
                "device_id"     to DeviceUtils.getDeviceId(context),
                "language"      to MobileTranslationManager.currentLanguage
            )
            // The values are sent through Double.toString, so a fee of 12.5 goes as "12.5" and a
            // net of 487.0 as "487.0".
            if (type == "withdrawal" && quote != null) {
                params["accepted_fee"] = quote.fee.toString()
                params["accepted_net"] = quote.net.toString()
            }
            val response = api.processOperation(params)

            // On success the dialog closes and both fields are emptied. Emptying the number also
            // restarts the lookup effect, which clears the verified client.
            if (response.success) {
                val successMessage = response.message ?: "Opération réussie"
                ToastUtils.success(successMessage)
                showConfirmDialog.value = false
                clientNumber.value = ""
                amount.value = ""
                invalidateWithdrawalQuote(withdrawalQuote, quotedClientNumber, quotedAmount, withdrawalFeeAccepted)

                // On extrait le reçu de la réponse
                val actionDataToPrint = response.data

                // On déclenche l'impression du reçu
                if (actionDataToPrint != null) {
                    // Printing is handed to the view model. Its Bluetooth requests and any
                    // redirect to settings come back through printerState and are handled by
                    // PrinterRequestsEffect.
                    printerViewModel.printRecu(actionDataToPrint)
                }
            } else {
                // On a server refusal the dialog and the inputs stay as they were, so the user can
                // retry or cancel.
                val errorMessage = response.message ?: "Échec de l'opération"
                ToastUtils.error(errorMessage)
            }
        } catch (e: CancellationException) {
            // Rethrown so that leaving composition cancels the request without showing an error
            // toast.
            throw e
        } catch (e: Exception) {
            // The error message is taken from the HTTP error body when it has one.
            ToastUtils.error(operationApiError(e, "Impossible d'effectuer l'opération."))
        } finally {
            // Always cleared, so the buttons re-enable after success, failure or cancellation.
            isSubmitting.value = false
        }
    }
}

// Opens the confirmation: at once for a deposit; for a withdrawal once the server has quoted the
// gross, fee and net for this client and amount.
private fun openConfirmation(
    isClientVerified: Boolean,
    type: String,
    minAmount: Double,
    scope: CoroutineScope,
    showConfirmDialog: MutableState<Boolean>,
    amount: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    normalizedClientNumber: String,
    context: Context,
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
) {
    // The same verification rule as the button's enabled state, repeated because the keyboard Done
    // action also reaches this function.
    if (!isClientVerified) {
        ToastUtils.error("Veuillez vérifier le client")
        return
    }
    // Commas become dots before parsing and sending. Example: " 30,5 " becomes "30.5", which
    // parses to 30.5.
    val exactAmount = readAmount(amount).trim().replace(',', '.')
    // An amount that does not parse counts as 0.0 and is therefore below the minimum.
    if ((exactAmount.toDoubleOrNull() ?: 0.0) < minAmount) {
        // minAmount.toInt() drops the decimals for display, so 25.0 shows as 25.
        ToastUtils.error("Le montant minimum est de ${minAmount.toInt()}")
        return
    }
    // Deposits open the dialog at once, with no server call and no quote.
    if (type != "withdrawal") {
        showConfirmDialog.value = true
        return
    }
    // Without a session user or base URL no quote is requested and the dialog does not open.
    val user = SessionManager.userInfo ?: return
    val baseUrl = SessionManager.baseUrl ?: return
    // isSubmitting is reused here to show the spinner and disable the button while the quote is
    // fetched.
    isSubmitting.value = true
    scope.launch {
        try {
            val response = RetrofitProvider.getApiService(baseUrl).withdrawalQuote(
                mapOf(
                    "id_user" to user.id.toString(),
                    "token" to (user.token ?: ""),
                    "device_id" to DeviceUtils.getDeviceId(context),
                    "language" to MobileTranslationManager.currentLanguage,
                    "clientNumber" to normalizedClientNumber,
                    "amount" to exactAmount
                )
            )
            val data = response.data
            if (response.success && data != null) {
                // The quote is stored together with the exact number and amount it was computed
                // for; executeOperation compares against these before posting.
                withdrawalQuote.value = data.quote
                quotedClientNumber.value = normalizedClientNumber
                quotedAmount.value = exactAmount
                // A fee of zero or less counts as accepted at once; a positive fee must be ticked
                // in the dialog.
                withdrawalFeeAccepted.value = data.quote.fee <= 0.0
                // For withdrawals the dialog only opens after a successful quote, so it always has
                // gross, fee and net to show.
                showConfirmDialog.value = true
            } else {
                // On a refused quote the existing state stays as it was, and the dialog stays
                // closed.
                ToastUtils.error(response.message ?: "Estimation indisponible. Veuillez réessayer.")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ToastUtils.error(operationApiError(e, "Estimation indisponible. Vérifiez votre connexion puis réessayez."))
        } finally {
            isSubmitting.value = false
        }
    }
}

/**
 * Reads the current value of the state object when called, not the value captured at composition.
 */
private fun readAmount(amount: MutableState<String>): String = amount.value

/**
 * Like readAmount, reads the state when called, so the label follows the flag on each
 * recomposition.
 */
private fun readIsSubmitting(isSubmitting: MutableState<Boolean>): Boolean = isSubmitting.value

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
    withdrawalQuote: MutableState<WithdrawalQuote?>,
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
        // The filter runs on every change. Example: pasting "+509 3412-3456" stores "50934123456",
        // and anything past 15 digits is cut off.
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
        
        // The spinner takes precedence over the name. A name still shows when withdrawal is not
        // allowed, with the error text below it.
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
        // The error line is independent of the branch above, so it can sit under the client name.
        clientLookupError.value?.let { error ->
            Text(
                text = error,
                color = AppColors.error,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }

        val amountValue = amount.value
        // The lambda is rebuilt when a key changes. The state objects are not keys, but they are
        // remembered by the caller and so stay the same instances.
        val onAmountDoneAction = remember(isClientVerified, minAmount, focusManager, type, scope, normalizedClientNumber, context) {
            { event: androidx.compose.foundation.text.KeyboardActionScope ->
                event.transactionFormKeyboardAction(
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
                    withdrawalFeeAccepted = withdrawalFeeAccepted
                )
            }
        }
        // Every amount edit drops the quote and the fee acceptance, so a withdrawal must be quoted
        // again for the new amount.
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

/**
 * The Done key does nothing, with no toast, when the client is unverified or the amount is below
 * the minimum. The amount is parsed as typed here, so "30,5" parses as null and the key does
 * nothing.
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
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
    showConfirmDialog: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>
) {
    if (!isClientVerified || (readAmount(amount).toDoubleOrNull() ?: 0.0) < minAmount) return

    // Clears focus to close the keyboard before the dialog or the quote request.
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
    // Reads the flag during composition, so the label switches between spinner and text whenever
    // isSubmitting changes.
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
    // The grouping and decimal symbols follow the default locale. Example: 1234.5 shows as
    // "1,234.50" in an English locale.
    val moneyFormat = DecimalFormat("#,##0.00")
    // Drives the confirm button rule and which amount rows the content shows.
    val isWithdrawal = type == "withdrawal"

    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            Icon(
                imageVector = if (type == "deposit") {
                    // Any type other than "deposit" gets the bottom-arrow icon and the withdrawal
                    // title.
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
            OperationConfirmDialogContent(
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
                // The spinner replaces the label while the operation is posted; the button is
                // already disabled then.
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
            OperationConfirmDismissButton(onDismiss = onDismiss, isSubmitting = isSubmitting)
        }
    )
}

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
    // The height limit of 500 dp makes a long list of conditions scroll inside the dialog instead
    // of pushing the buttons away.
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
                // When a quote exists, the server's client name and number take precedence over
                // the form's values.
                DetailRow(label = "Nom du client :", value = quote?.clientName ?: clientName)
                DetailRow(label = "Numéro client :", value = quote?.clientNumber ?: clientNumber)
                // A withdrawal with a quote shows gross, fee and net. A deposit, or a withdrawal
                // without a quote, shows only the typed amount in the form's colour.
                if (isWithdrawal && quote != null) {
                    HorizontalDivider(color = Color.LightGray)
                    DetailRow(
                        label = "Montant débité :",
                        value = "${moneyFormat.format(quote.gross)} $currency",
                        isBold = true
                    )
                    // A positive fee is shown in the error colour; zero or less in the success
                    // colour.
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
            // Repeats the net in large red text, because the net, not the gross, is what is handed
            // to the client.
            Text(
                text = "Remettez exactement ${moneyFormat.format(quote.net)} $currency au client.",
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.error,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            // Keeps at most the first 5 conditions, and turns an empty list into null so the
            // conditions box is not drawn.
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
                        // Null or blank items are skipped but still counted in
                        // disclaimerItems.size for the "more" line below.
                        disclaimerItems.forEach { item ->
                            val text = item.text?.takeIf { it.isNotBlank() } ?: return@forEach
                            Text(
                                text = "• $text",
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        // The server's total is used when given, otherwise the number of shown
                        // items. Example: a total of 8 with 5 kept shows "+ 3 autre(s)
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

            // The acceptance row only appears for a positive fee, which matches the confirm button
            // rule.
            if (quote.fee > 0) {
                // Both the row click and the checkbox change acceptance. Both are disabled while
                // submitting, so acceptance cannot change during the request.
                val onFeeRowClick = remember(onFeeAcceptedChange, feeAccepted) {
                    {
                        onFeeAcceptedChange(!feeAccepted)
                    }
                }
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

private fun toggleFeeAccepted(onFeeAcceptedChange: (Boolean) -> Unit, feeAccepted: Boolean) {
    onFeeAcceptedChange(!feeAccepted)
}

/**
 * Disabled while submitting, in line with the onDismiss guard in the form.
 */
@Composable
private fun OperationConfirmDismissButton(
    onDismiss: () -> Unit,
    isSubmitting: Boolean
) = TextButton(onClick = onDismiss, enabled = !isSubmitting) {
    Text("Annuler", fontWeight = FontWeight.Bold)
}

@Composable
fun CashTransactionsList() {
    val scope = rememberCoroutineScope()
    // Starts in Loading, so the full-screen loader shows until the first load ends.
    val uiState = remember { mutableStateOf<UiState<List<RecentTransaction>>>(UiState.Loading) }
    val refreshing = remember { mutableStateOf(false) }

    // Recreated on each composition and shared by all rows of the list.
    val moneyFormat = DecimalFormat("#,##0.00")

    // onRefresh sets refreshing to true before loading. loadCashOps then keeps the current list on
    // screen instead of switching to the full-screen loader.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true

            loadCashOps(scope, refreshing, uiState)
        }
    )

    // Loads once, when the cash tab enters composition.
    LaunchedEffect(Unit) {
        loadCashOps(scope, refreshing, uiState)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {

        // Loading, error, empty and list states are exclusive; the pull indicator below is drawn
        // over all of them.
        when (val state = uiState.value) {

            is UiState.Loading -> FullScreenLoader()

            is UiState.Error -> ErrorView(
                message = state.message,
                onRetry = {
                    loadCashOps(scope, refreshing, uiState)
                }
            )

            is UiState.Success -> {

                // The list arrives already shaped by loadCashOps: a response without data becomes
                // an empty list.
                val list = state.data


                if (list.isEmpty()) {

                    EmptyState(
                        "Aucune transaction de caisse aujourd'hui",
                        Icons.Default.History
                    )

                } else {

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {

                        // Each row formats its own amount with the shared DecimalFormat.
                        items(list) { tx ->
                            CashTransactionItem(tx, moneyFormat)
                        }

                    }
                }
            }

            else -> Unit
        }

        // Aligned at the top and driven by the same refreshing flag that loadCashOps clears in its
        // finally block.
        PullRefreshIndicator(
            refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = AppColors.blue_0d7
        )
    }
}

// One cash register operation: type, date and reference, and the amount.
@Composable
private fun CashTransactionItem(tx: RecentTransaction, moneyFormat: DecimalFormat) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(tx.type, fontWeight = FontWeight.Bold)
                // A null transaction id leaves nothing after the separator.
                Text("${tx.created_at} · ${tx.transaction_id ?: ""}", color = AppColors.textSecondary, fontSize = 12.sp)
            }
            // The amount arrives as a string; an unparsable value shows as 0.00. Any type
            // containing "RETRAIT", in any case, is shown in the error colour.
            Text(
                "${moneyFormat.format(tx.amount.toDoubleOrNull() ?: 0.0)} G",
                fontWeight = FontWeight.Bold,
                color = if (tx.type.contains("RETRAIT", ignoreCase = true)) AppColors.error else AppColors.success
            )
        }
    }
}

// Loads the cash operations of the current user into the list state; does nothing without a session user.
private fun loadCashOps(
    scope: CoroutineScope,
    refreshing: MutableState<Boolean>,
    uiState: MutableState<UiState<List<RecentTransaction>>>
) {
    // Without a session user nothing is launched, so uiState and the refreshing flag keep their
    // current values.
    val user = SessionManager.userInfo ?: return
    scope.launch {
        try {
            // Only the first load and retries switch to Loading. A pull refresh leaves the current
            // list shown under the indicator.
            if (!refreshing.value) uiState.value = UiState.Loading
            val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
            // Only the user id is sent with this request.
            val response = api.getListeTransactioncaisse(mapOf("id_user" to user.id.toString()))
            if (response.success) {
                // Null data or a null list becomes an empty list, which shows the empty state.
                uiState.value = UiState.Success(response.data?.listeTransaction ?: emptyList())
            } else {
                uiState.value = UiState.Error(response.message ?: "Erreur")
            }
        } catch (_: Exception) {
            // Every failure, whatever its cause, shows the same network message with a retry
            // button.
            uiState.value = UiState.Error("Erreur réseau")
        } finally {
            // Always cleared, so the pull indicator stops on every outcome.
            refreshing.value = false
        }
    }
}

/**
 * Label on the left and value on the right through SpaceBetween; isBold raises the value from bold
 * to extra bold.
 */
@Composable
private fun DetailRow(label: String, value: String, isBold: Boolean = false, color: Color = AppColors.textPrimary) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(text = label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        Text(
            text = value,
            color = color,
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = if (isBold) FontWeight.ExtraBold else FontWeight.Bold)
        )
    }
}

// Returns the non-blank "message" field of an HTTP error body, or the fallback.
private fun operationApiError(error: Exception, fallback: String): String {
    // Errors other than HTTP errors, such as I/O failures, go straight to the fallback.
    if (error !is HttpException) {
        return fallback
    }
    return try {
        // A missing response or body becomes an empty string, which JSONObject rejects, so the
        // catch below returns the fallback.
        val raw = error.response()?.errorBody()?.string() ?: ""
        // Example: a body of {"message":"Solde insuffisant"} returns that text. A body that is not
        // JSON, or a missing or blank message, returns the fallback.
        JSONObject(raw).optString("message").takeIf { it.isNotBlank() } ?: fallback
    } catch (_: Exception) {
        fallback
    }
}

/**
 * A printing screen's part of the printer's flow: the Bluetooth permission and enable requests
 * that the view model raises, and its redirect to the printer settings.
 */
@Composable
internal fun PrinterRequestsEffect(printerViewModel: PrinterViewModel, activity: MainActivity?, navController: NavController) {
    val printerState by printerViewModel.uiState.collectAsState()
    // The Bluetooth requests are kept in a separate effect, so screens without navigation can use
    // them on their own.
    BluetoothRequestsEffect(printerViewModel, activity)

    // Redirection automatique vers les réglages
    LaunchedEffect(printerState.navigateToSettings) {
        // The effect runs on each change of the flag, and navigates only when it is true.
        if (printerState.navigateToSettings) {
            // launchSingleTop keeps a second printer settings entry from being pushed on top of
            // one already shown.
            navController.navigate("printer_settings") {
                launchSingleTop = true
            }
            // Reports the navigation to the view model after navigating, through
            // onNavigatedToSettings.
            printerViewModel.onNavigatedToSettings()
        }
    }
}

/** The Bluetooth permission and enable requests that the printer view model raises, launched on the activity's launchers. */
@Composable
internal fun BluetoothRequestsEffect(printerViewModel: PrinterViewModel, activity: MainActivity?) {
    // Each screen collects the state on its own; the activity-scoped view model supplies the same
    // flow to all of them.
    val printerState by printerViewModel.uiState.collectAsState()

    // Gérer les demandes de permissions
    LaunchedEffect(printerState.requiresBluetoothPermission, printerState.requiresBluetoothEnable) {
        // With a null activity, when the context is not MainActivity, neither request is made.
        if (printerState.requiresBluetoothPermission && activity != null) {
            // From Android 12 (API 31, S) Bluetooth needs the runtime permissions BLUETOOTH_SCAN
            // and BLUETOOTH_CONNECT; older versions use the legacy BLUETOOTH and BLUETOOTH_ADMIN
            // permissions.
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
            // The request runs through the activity's own launcher, because launchers must be
            // registered on the activity.
            activity.launchPermissions(permissions)
        }
        
        // Both requests can be launched in the same pass when both flags are set.
        if (printerState.requiresBluetoothEnable && activity != null) {
            // ACTION_REQUEST_ENABLE asks the system to show its dialog for turning Bluetooth on;
            // the result goes to the activity's launcher.
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activity.requestEnableBluetooth.launch(intent)
        }
    }
}
