/*
 * Holds the printing screen's state in a single StateFlow and checks the Bluetooth adapter,
 * runtime permissions and adapter power before it prints, tests or scans. Each print entry point
 * runs that check, reads the selected printer address, marks the state as printing and passes the
 * job to a coroutine on the IO dispatcher. Test prints call BluetoothPrinterHelper directly and
 * write the result back into the state. Permission and enable prompts are raised as flags the UI
 * observes. The UI answers through onPermissionsResponse and onBluetoothEnableResult, and both can
 * start scanPrinters. The chosen printer is saved through PreferenceManager and restored when the
 * ViewModel is built.
 */
package com.alrovel.tech.print

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovel.tech.dataModel.ActionData
import com.alrovel.tech.dataModel.TicketData
import com.alrovel.tech.dataModel.VenteResponse
import com.alrovel.tech.utils.PreferenceManager
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The Context is kept for the ViewModel's lifetime and used for permission checks, preferences,
 * PDF creation and printing. The class has no no-argument constructor, so whoever creates it must
 * pass that Context in.
 */
class PrinterViewModel(internal val context: Context) : ViewModel() {

    // Enum pour modéliser l'état de la permission UI
    enum class PermissionUiState {
        CHECKING,     // Vérification initiale
        REQUESTING,   // Affichage de la pop-up système
        GRANTED,      // Accordée
        DENIED        // Refusée
    }

    /**
     * An immutable snapshot of the screen. Every change goes through copy, so any field not named
     * in a copy keeps its old value. For example, an earlier error survives a print call that only
     * sets message.
     */
    data class PrinterUiState(
        // Permissions UI
        val permissionUiState: PermissionUiState = PermissionUiState.CHECKING,
        val requiresBluetoothPermission: Boolean = false,
        val requiresBluetoothEnable: Boolean = false,

        val isScanning: Boolean = false,
        val printers: List<PrinterItemUi> = emptyList(),
        val selectedPrinterAddress: String? = null,
        val message: String? = null,
        val error: String? = null,
        val isPrinting: Boolean = false,
        val navigateToSettings: Boolean = false
    )

    /**
     * It is internal rather than private, so code elsewhere in the module, such as the print
     * routines launched below, can write the state.
     */
    internal val _uiState = MutableStateFlow(PrinterUiState())
    val uiState: StateFlow<PrinterUiState> = _uiState

    init {
        // Runs during construction, so the first value observers collect already holds any saved
        // printer.
        restoreSelectedPrinter()
    }

    // --- FONCTIONS DE SOUMISSION D'IMPRESSION ---

    /**
     * Imprime le reçu de décaissement.
     * Utilise la logique commune de vérification et lance la coroutine d'impression.
     */
    fun printCashoutReceipt(jsonData: String) {
        // Returns early when the adapter is missing, a permission is missing or Bluetooth is off.
        // In each case the check has already raised the matching flag or error for the UI.
        if (!checkBluetoothPrerequisites()) return
        // With no saved printer, this sets an error and the one-shot navigateToSettings flag. That
        // flag stays true until the UI calls onNavigatedToSettings.
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.update {
                it.copy(
                    error = "Aucune imprimante sélectionnée",
                    navigateToSettings = true
                )
            }
            return
        }
        // update applies the change atomically to the latest value, so a state write from another
        // coroutine at the same moment is not lost.
        _uiState.update { it.copy(message = "Impression reçu de paiement...", isPrinting = true) }

        // Printing and the resulting state changes are left to sendCashoutReceipt, an extension
        // of this ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            sendCashoutReceipt(jsonData, printerAddress)
        }
    }

    /**
     * Imprime le ticket de session.
     * Utilise la logique commune de vérification et lance la coroutine d'impression.
     */
    fun printSessionTicket(jsonData: String) {
        if (!checkBluetoothPrerequisites()) return
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.update {
                it.copy(
                    error = "Aucune imprimante sélectionnée",
                    navigateToSettings = true
                )
            }
            return
        }
        _uiState.update { it.copy(message = "Impression ticket session...", isPrinting = true) }

        viewModelScope.launch(Dispatchers.IO) {
            // The two arguments make this call resolve to the printSessionTicket overload that
            // takes the captured address. It does not call this one-argument method again.
            printSessionTicket(jsonData, printerAddress)
        }
    }

    /**
     * Imprime le rapport de catégorie consolidé.
     * Utilise la logique commune de vérification et lance la coroutine d'impression.
     */
    fun printCategoryReport(jsonData: String) {
        if (!checkBluetoothPrerequisites()) return
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.update {
                it.copy(
                    error = "Aucune imprimante sélectionnée",
                    navigateToSettings = true
                )
            }
            return
        }
        // Unlike the cashout, session and lottery prints, this one also clears any earlier error
        // before it starts.
        _uiState.update {
            it.copy(
                message = "Impression du rapport consolidé...", error = null,
                isPrinting = true
            )
        }

        viewModelScope.launch(Dispatchers.IO) {
            sendCategoryReport(jsonData, printerAddress)
        }
    }

    /**
     * Imprime le reçu de loterie sur l'imprimante sélectionnée.
     */
    fun printLottery(jsonData: String) {
        if (!checkBluetoothPrerequisites()) return
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.update {
                it.copy(
                    error = "Aucune imprimante sélectionnée",
                    navigateToSettings = true
                )
            }
            return
        }
        _uiState.update { it.copy(message = "Impression loterie...", isPrinting = true) }

        viewModelScope.launch(Dispatchers.IO) {
            printLotteryCoroutine(jsonData, printerAddress)
        }
    }

    /**
     * Génère un PDF de la vente et le partage.
     */
    fun shareVenteAsPdf(venteResponse: VenteResponse) {
        viewModelScope.launch(Dispatchers.IO) {
            // The PDF is built on the IO dispatcher. The shareVenteAsPdf overload that takes the
            // generated file is then called on the Main dispatcher.
            val pdfFile = PdfTicketGenerator.createVentePdf(context, venteResponse)
            withContext(Dispatchers.Main) {
                shareVenteAsPdf(pdfFile)
            }
        }
    }



    /**
     * Déclenche une vérification des permissions et du Bluetooth.
     */
    fun ensureBluetoothReady() {
        // Resets the permission state to CHECKING before the check runs. The Boolean result is
        // ignored because the flags the check raises are what drive the UI.
        _uiState.value = _uiState.value.copy(permissionUiState = PermissionUiState.CHECKING)
        checkBluetoothPrerequisites()
    }

    fun testPrintOn(printer: PrinterItemUi) {
        if (!checkBluetoothPrerequisites()) return
        // This runs after the prerequisite check, so a blank address only produces an error once
        // Bluetooth is known to be ready.
        if (printer.address.isBlank()) {
            _uiState.value = _uiState.value.copy(error = "Adresse de l'imprimante invalide")
            return
        }
        _uiState.value =
            _uiState.value.copy(message = "Test en cours sur ${printer.name}...", error = null)

        // It is launched without a dispatcher, so it runs on viewModelScope's main dispatcher. A
        // failure can come back as a failed Result or as a thrown exception, and both paths clear
        // message and set error.
        viewModelScope.launch {
            try {
                val result = BluetoothPrinterHelper.print(
                    context,
                    printer.address,
                    TestTicketBuilder.buildTestTicket()
                )

                if (result.isSuccess) {
                    _uiState.value = _uiState.value.copy(
                        message = "Impression réussie sur ${printer.name}",
                        error = null
                    )
                } else {
                    // Falls back to a fixed text when the failed Result carries no exception or
                    // that exception has no message.
                    val errorMsg = result.exceptionOrNull()?.message ?: "Échec de l'impression"
                    _uiState.value = _uiState.value.copy(
                        message = null,
                        error = "Erreur : $errorMsg"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = null,
                    error = "Exception : ${e.localizedMessage}"
                )
            }
        }
    }

    fun onNavigatedToSettings() {
        // Clears the one-shot flag once the UI has acted on it, so the navigation is not repeated
        // on the next collection.
        _uiState.update { it.copy(navigateToSettings = false) }
    }


    // --- LOGIQUE INTERNE ET DE VÉRIFICATION ---

    private fun checkBluetoothPrerequisites(): Boolean {
        // The checks run in this order: adapter present, then permissions, then power. Each
        // failing step sets only its own flag or error and returns false, so the UI faces one
        // prompt at a time.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            _uiState.update { it.copy(error = "Bluetooth non supporté") }
            return false
        }

        // On API 31 (VERSION_CODES.S) and later, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are both
        // required. Older versions require ACCESS_FINE_LOCATION instead.
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // all returns true only when every permission in the array is granted. One missing
        // permission is enough to enter the request branch.
        val allGranted = requiredPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        // This branch never sets DENIED. DENIED comes only from onPermissionsResponse(false).
        if (!allGranted) {
            _uiState.update {
                it.copy(
                    permissionUiState = PermissionUiState.REQUESTING, // Demande la pop-up
                    requiresBluetoothPermission = true
                )
            }
            return false
        }

        // GRANTED is stored before the power check. So with Bluetooth off, the state reads GRANTED
        // while requiresBluetoothEnable is true.
        _uiState.update { it.copy(permissionUiState = PermissionUiState.GRANTED) }
        if (!bluetoothAdapter.isEnabled) {
            _uiState.update { it.copy(requiresBluetoothEnable = true) }
            return false
        }
        return true
    }

    /**
     * Appelée après la réponse de l'utilisateur à la demande de permission.
     */
    fun onPermissionsResponse(granted: Boolean) {
        _uiState.value = _uiState.value.copy(
            permissionUiState = if (granted) PermissionUiState.GRANTED else PermissionUiState.DENIED,
            requiresBluetoothPermission = false // On a reçu la réponse, on réinitialise le flag
        )
        // A grant starts a scan, and the scan runs the full check again. If the adapter is off,
        // that check then raises requiresBluetoothEnable.
        if (granted) {
            scanPrinters()
        }
    }

    fun onBluetoothEnableResult() {
        // Clears the prompt flag whatever the user chose in the enable dialog.
        _uiState.value = _uiState.value.copy(requiresBluetoothEnable = false)
        // Scans only when Bluetooth is now on, so a refusal does not raise
        // requiresBluetoothEnable again.
        if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) {
            scanPrinters()
        }
    }

    // --- GESTION DES IMPRIMANTES ---

    fun scanPrinters() {
        if (!checkBluetoothPrerequisites()) return

        // The state writes happen inside the coroutine. isScanning is reset on every exit from the
        // try: the null adapter, success and both catch branches.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isScanning = true,
                message = "Recherche des imprimantes...",
                error = null
            )

            try {
                // The adapter is read again inside the coroutine. The null branch still resets
                // isScanning and sets an error.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter == null) {
                    _uiState.value = _uiState.value.copy(
                        isScanning = false,
                        error = "Bluetooth non supporté."
                    )
                    return@launch
                }

                // Appel bloqué par SecurityException si la permission est absente
                val bondedDevices = adapter.bondedDevices ?: emptySet()

                // Lists only devices already paired with the phone; no discovery is run. An entry
                // is flagged when its address equals the saved selection. For example, three
                // paired devices with one matching the saved address give three entries, one
                // flagged, and the message "3 imprimante(s) trouvée(s).".
                val printers = bondedDevices.map { device ->
                    PrinterItemUi(
                        address = device.address,
                        name = device.name ?: "Imprimante inconnue",
                        isSelected = device.address == _uiState.value.selectedPrinterAddress
                    )
                }

                val message = if (printers.isEmpty())
                    "Aucune imprimante associée trouvée. Veuillez associer une imprimante dans les paramètres Bluetooth de votre téléphone."
                else "${printers.size} imprimante(s) trouvée(s)."
                _uiState.value = _uiState.value.copy(
                    isScanning = false,
                    printers = printers,
                    message = message
                )

            } catch (e: SecurityException) {
                // ICI NOUS ATTRAPONS LA SECURITY EXCEPTION ANDROID
                e.printStackTrace()
                // On a SecurityException the previous printers list is kept. Only isScanning,
                // error and the permission flag change.
                _uiState.value = _uiState.value.copy(
                    isScanning = false,
                    error = "Permission Bluetooth manquante. Veuillez accorder la permission pour scanner."
                )
                // On relève le flag pour permettre de redemander la permission proprement
                _uiState.value = _uiState.value.copy(requiresBluetoothPermission = true)
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.value = _uiState.value.copy(
                    isScanning = false,
                    error = "Une erreur est survenue lors du scan."
                )
            }
        }
    }


    fun selectPrinter(printer: PrinterItemUi) {
        // The name and address are saved before the state changes, so restoreSelectedPrinter
        // brings this printer back the next time the ViewModel is built.
        PreferenceManager.saveSelectedPrinter(context, printer.name, printer.address)
        _uiState.value = _uiState.value.copy(
            selectedPrinterAddress = printer.address,
            printers = _uiState.value.printers.map {
                PrinterItemUi(it.address, it.name, isSelected = it.address == printer.address)
            },
            message = "Imprimante sélectionnée: ${printer.name}"
        )
    }

    fun testPrint() {
        if (!checkBluetoothPrerequisites()) return

        // The printer comes from the displayed list's isSelected flag, not from
        // selectedPrinterAddress. After restoreSelectedPrinter the list holds the saved printer
        // already flagged, so this works before any scan.
        val selected = _uiState.value.printers.firstOrNull { it.isSelected } ?: run {
            _uiState.value = _uiState.value.copy(message = "Aucune imprimante sélectionnée")
            return
        }
        // A blank address is reported by a toast only, and the state is left unchanged.
        if (selected.address.isBlank()) {
            ToastUtils.error("Adresse de l’imprimante invalide")
            return
        }
        println("adresss printer ${selected.address}")
        _uiState.value = _uiState.value.copy(message = "Test en cours...")
        viewModelScope.launch {
            val result = BluetoothPrinterHelper.print(
                context,
                selected.address,
                TestTicketBuilder.buildTestTicket()
            )
            // Unlike testPrintOn, both success and failure are written to message and error is
            // left untouched. There is no try/catch around the print call.
            _uiState.value = if (result.isSuccess) {
                _uiState.value.copy(message = "Impression réussie sur ${selected.name}")
            } else {
                _uiState.value.copy(message = result.exceptionOrNull()?.message ?: "Erreur impression")
            }
        }
    }

    fun clearMessages() {
        // Clears both texts together. Flags such as isPrinting and navigateToSettings keep their
        // values.
        _uiState.value = _uiState.value.copy(message = null, error = null)
    }

    /**
     * Réimprime le dernier reçu.
     * Utilise la logique commune de vérification.
     */
    fun reprintLastVente(venteResponse: VenteResponse) {
        if (!checkBluetoothPrerequisites()) return
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            // Besides the error in the state and the navigation flag, shows an info toast.
            _uiState.update { it.copy(error = "Aucune imprimante sélectionnée", navigateToSettings = true) }
            ToastUtils.info("Veuillez sélectionner une imprimante.")
            return
        }
        _uiState.value = _uiState.value.copy(message = "Réimpression en cours...", isPrinting = true)

        viewModelScope.launch(Dispatchers.IO) {
            // The two-argument call resolves to the reprintLastVente overload that takes the
            // printer address, not to this method.
            reprintLastVente(venteResponse, printerAddress)
        }
    }

    /**
     * Imprime un VenteResponse spécifique.
     * Utilise la logique commune de vérification.
     */
    fun printVenteResponse(venteResponse: VenteResponse) {
        if (!checkBluetoothPrerequisites()) return

        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            // Unlike most print methods, this path does not set navigateToSettings. It shows an
            // error toast instead of an info toast.
            _uiState.value = _uiState.value.copy(error = "Aucune imprimante sélectionnée.")
            ToastUtils.error("Veuillez sélectionner une imprimante dans les paramètres.")
            return
        }

        // Clears both message and error before the job starts, so no progress text is shown while
        // it prints.
        _uiState.value = _uiState.value.copy(message = null, error = null, isPrinting = true)

        viewModelScope.launch(Dispatchers.IO) {
            printVenteResponse(venteResponse, printerAddress)
        }
    }

    /**
     * Imprime un TicketData.
     * Utilise la logique commune de vérification.
     */
    fun printTicket(ticketData: TicketData) {
        if (!checkBluetoothPrerequisites()) return
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.value = _uiState.value.copy(error = "Aucune imprimante sélectionnée", navigateToSettings = true)
            ToastUtils.info("Veuillez sélectionner une imprimante.")
            return
        }
        _uiState.value = _uiState.value.copy(message = null, error = null, isPrinting = true)

        viewModelScope.launch(Dispatchers.IO) {
            // The (TicketData, String) arguments select the two-parameter printTicket overload, so
            // this call does not come back into this method.
            printTicket(ticketData, printerAddress)
        }
    }

    /**
     * Imprime le reçu de dépôt.
     * Utilise la logique commune de vérification.
     */
    fun printDepositReceipt(jsonData: String) {
        if (!checkBluetoothPrerequisites()) return
        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.update { it.copy(error = "Aucune imprimante sélectionnée", navigateToSettings = true) }
            return
        }
        _uiState.update { it.copy(message = "Impression reçu dépôt...", isPrinting = true) }

        viewModelScope.launch(Dispatchers.IO) {
            // Passing the address makes this resolve to the two-argument printDepositReceipt
            // overload.
            printDepositReceipt(jsonData, printerAddress)
        }
    }


    /**
     * Imprime un reçu pour une ActionData.
     * Utilise la logique commune de vérification.
     */
    fun printRecu(actionData: ActionData) {
        if (!checkBluetoothPrerequisites()) return

        val printerAddress = _uiState.value.selectedPrinterAddress ?: run {
            _uiState.value = _uiState.value.copy(error = "Aucune imprimante sélectionnée", navigateToSettings = true)
            ToastUtils.info("Veuillez sélectionner une imprimante.")
            return
        }

        _uiState.value = _uiState.value.copy(message = null, error = null, isPrinting = true)

        viewModelScope.launch(Dispatchers.IO) {
            printRecuCoroutine(actionData, printerAddress)
        }
    }

    private fun restoreSelectedPrinter() {
        // A printer is restored only when both its address and its name are non-blank. An address
        // saved without a name counts as no selection, and the list and selection are cleared.
        val address = PreferenceManager.getSelectedPrinterAddress(context)
        val name = PreferenceManager.getSelectedPrinterName(context)
        if (!address.isNullOrBlank() && !name.isNullOrBlank()) {
            _uiState.value = _uiState.value.copy(
                selectedPrinterAddress = address,
                printers = listOf(
                    PrinterItemUi(address, name, isSelected = true)
                )
            )
        } else {
            _uiState.value = _uiState.value.copy(printers = emptyList(), selectedPrinterAddress = null)
        }
    }

    fun getSelectedPrinterUi(): PrinterItemUi? {
        val address = _uiState.value.selectedPrinterAddress
        return address?.let {
            // The address comes from the state, but the name is read again from preferences, with
            // "Imprimante" used when no name is stored. Returns null when no address is selected.
            val name = PreferenceManager.getSelectedPrinterName(context) ?: "Imprimante"
            PrinterItemUi(it, name, isSelected = true)
        }
    }

    fun printTicket(bytes: ByteArray) {
    }
}
