/*
 * Renders a Bluetooth printer settings screen entirely from the uiState flow of a
 * PrinterViewModel. On entry it calls ensureBluetoothReady and passes the view model and activity
 * to BluetoothRequestsEffect. The permission state then picks one of four layouts: a spinner, a
 * request card, a denied card, or the printer list. When the state reaches GRANTED a scan starts
 * by itself, and the refresh button and the empty-list card can start scans again. Toast messages
 * and errors come from the state and are cleared through the view model after display, while
 * selecting or testing a printer is passed back to the view model.
 */
package com.alrovel.tech.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.PrintDisabled
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrovel.tech.MainActivity
import com.alrovel.tech.print.PrinterItemUi
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.PrinterViewModelFactory
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.utils.ToastUtils
import com.alrovel.tech.components.Text
import com.alrovel.tech.screensimport.BluetoothRequestsEffect

@Composable
fun PrinterSettingsScreen() {
    // LocalContext is read once per composition, and the same context is used for the view model
    // owner, the factory and the settings intent.
    val context = LocalContext.current
    // Safe cast: activity is null when the hosting context is not a MainActivity, and that null is
    // passed on to BluetoothRequestsEffect as is.
    val activity = context as? MainActivity

    // The view model is scoped to the context's ViewModelStore, so any other viewModel() call for
    // PrinterViewModel with the same owner gets the same instance. The factory is used only when
    // no instance exists yet.
    val viewModel: PrinterViewModel = viewModel(
        viewModelStoreOwner = context as ViewModelStoreOwner,
        factory = PrinterViewModelFactory(context)
    )

    // collectAsState recomposes the screen whenever the view model emits a new state, so every
    // branch below reads a consistent snapshot through ui.
    val ui by viewModel.uiState.collectAsState()
    val message = ui.message
    val error = ui.error

    // The effect restarts only when message or error changes, so a value equal to the previous key
    // does not toast again. Each branch calls clearMessages right after showing its toast. If both
    // are set in the same state, both toasts are shown in one pass and clearMessages runs twice.
    LaunchedEffect(message, error) {
        if (message != null) { ToastUtils.success(message); println("message : $message") ;viewModel.clearMessages() }
        if (error != null) { ToastUtils.error(error); println("message : $error"); viewModel.clearMessages() }
    }

    // ✅ Déclencher le scan automatiquement quand la permission est accordée
    LaunchedEffect(ui.permissionUiState) {
        // Keyed on the permission state, so the scan runs on every transition into GRANTED. This
        // includes the first composition when permission is already granted, and a return to
        // GRANTED after a trip through DENIED or REQUESTING.
        if (ui.permissionUiState == PrinterViewModel.PermissionUiState.GRANTED) {
            viewModel.scanPrinters()
        }
    }

    val printers = ui.printers
    val selectedAddress = ui.selectedPrinterAddress

    // Recomputed only when the printer list or the saved address changes. It yields null when the
    // address is null or blank, or when no printer in the current scan results has that address.
    // For example, a saved address whose printer was not found by the latest scan hides the
    // "active printer" block entirely.
    val selected = remember(printers, selectedAddress) {
        if (selectedAddress.isNullOrBlank()) null
        else printers.firstOrNull { it.address == selectedAddress }
    }

    // ✅ Requests
    LaunchedEffect(Unit) { viewModel.ensureBluetoothReady() }

    // Receives the view model and the possibly null activity; everything it does with them happens
    // inside that composable.
    BluetoothRequestsEffect(viewModel, activity)

    // ================= UI =================
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only one layout is shown at a time. Switching state removes the previous branch from
        // composition, so a branch's content never outlives its state.
        when (ui.permissionUiState) {
            // While checking, nothing is interactive; the screen waits for the view model to move
            // the state on.
            PrinterViewModel.PermissionUiState.CHECKING -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = AppColors.blue)
                    Spacer(Modifier.height(8.dp))
                    Text("Vérification du Bluetooth...", color = AppColors.textSecondary)
                }
            }

            // The primary button retries the same ensureBluetoothReady call made on entry, and the
            // secondary button opens the system page for this app.
            PrinterViewModel.PermissionUiState.REQUESTING -> {
                PermissionRequiredCard(
                    title = "Autorisation requise",
                    message = "L'autorisation Bluetooth est nécessaire pour l'impression.",
                    primaryText = "Autoriser",
                    onPrimary = { viewModel.ensureBluetoothReady() },
                    secondaryText = "Paramètres",
                    onSecondary = { openAppSettings(context) }
                )
            }

            // Same two actions as REQUESTING with their roles swapped: settings becomes the
            // primary action and retrying becomes the secondary one.
            PrinterViewModel.PermissionUiState.DENIED -> {
                PermissionRequiredCard(
                    title = "Autorisation refusée",
                    message = "Activez les permissions dans les paramètres pour continuer.",
                    primaryText = "Paramètres",
                    onPrimary = { openAppSettings(context) },
                    secondaryText = "Réessayer",
                    onSecondary = { viewModel.ensureBluetoothReady() }
                )
            }

            PrinterViewModel.PermissionUiState.GRANTED -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Header
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                        // Disabled while a scan is running, so the header cannot start a second
                        // scan on top of the current one.
                        IconButton(onClick = { viewModel.scanPrinters() }, enabled = !ui.isScanning) {
                            // The spinner replaces the refresh icon for exactly as long as
                            // isScanning is true.
                            if (ui.isScanning) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    strokeWidth = 2.dp
                                )
                            } else {
                                Icon(Icons.Default.Refresh, contentDescription = null, tint = AppColors.blue)
                            }
                        }
                    }

                    Spacer(Modifier.height(2.dp))

                    // Selected printer
                    if (selected != null) {
                        Text(
                            text = "Imprimante active",
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = AppColors.blue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Testing here targets the resolved selected item, i.e. the entry from the
                        // current list whose address matched the saved one.
                        SelectedPrinterHeader(
                            printer = selected,
                            onTest = { viewModel.testPrintOn(selected) },
                            modifier = Modifier.fillMaxWidth()
                        )

                        // The divider, with its thin spacers, only appears together with the
                        // selected-printer block.
                        Spacer(Modifier.height(1.dp))
                        HorizontalDivider(thickness = 1.dp, color = AppColors.grayBackground)
                        Spacer(Modifier.height(1.dp))
                    }

                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = AppColors.blueSoft.copy(alpha = 0.4f)
                    ) {

                    }

                    // Order of checks matters. The full-screen loader shows only while scanning
                    // with no results yet. If a rescan starts while printers are already listed,
                    // the list stays visible and only the header shows progress. An empty list
                    // after a scan falls through to the empty card.
                    if (ui.isScanning && ui.printers.isEmpty()) {
                        LoadingPrintersView("Chargement...")
                    } else if (ui.printers.isEmpty()) {
                        EmptyPrintersCard(onScan = { viewModel.scanPrinters() })
                    } else {
                        Text(
                            text = "Appareils trouvés",
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = AppColors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // fillMaxSize lets the list take all remaining height under the header so
                        // it can scroll on its own.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Selection is decided by comparing each row's address with the raw
                            // saved address, so highlighting matches the selected header above. If
                            // two entries share an address, both would appear selected.
                            items(ui.printers) { p ->
                                PrinterRow(
                                    printer = p,
                                    isSelected = p.address == ui.selectedPrinterAddress,
                                    onSelect = { viewModel.selectPrinter(p) },
                                    onTest = { viewModel.testPrintOn(p) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// ================= UI Components =================

@Composable
private fun PermissionRequiredCard(
    title: String,
    message: String,
    primaryText: String,
    onPrimary: () -> Unit,
    secondaryText: String,
    onSecondary: () -> Unit
) {
    // Shared layout for the REQUESTING and DENIED states; only the texts and the two callbacks
    // differ between them. The card is centered in the full available space.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.grayBackground.copy(alpha = 0.22f))
        ) {
            Column(
                modifier = Modifier.padding(18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    Icons.Default.Bluetooth,
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                    tint = Color.LightGray
                )
                Spacer(Modifier.height(12.dp))
                Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                Text(
                    message,
                    color = AppColors.textSecondary,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(14.dp))

                // The filled primary button is stacked above the outlined secondary one, so the
                // first action passed in always gets visual priority.
                Button(
                    onClick = onPrimary,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)
                ) {
                    Text(primaryText, color = Color.White)
                }
                Spacer(Modifier.height(8.dp))
                OutlinedButton(
                    onClick = onSecondary,
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(secondaryText)
                }
            }
        }
    }
}

/**
 * Shown only when no scan is running and the list is empty. onScan is wired to scanPrinters, the
 * same call the header refresh button makes.
 */
@Composable
private fun EmptyPrintersCard(onScan: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.grayBackground.copy(alpha = 0.22f))
        ) {
            Column(
                modifier = Modifier.padding(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    Icons.Default.PrintDisabled,
                    contentDescription = null,
                    modifier = Modifier.size(52.dp),
                    tint = Color.LightGray
                )
                Spacer(Modifier.height(10.dp))
                Text("Aucune imprimante trouvée", fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(
                    "Assure-toi que l’imprimante est allumée et déjà appairée dans le Bluetooth du téléphone.",
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(14.dp))
                Button(
                    onClick = onScan,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)
                ) {
                    Text("Rechercher", color = Color.White)
                }
            }
        }
    }
}

/**
 * A centered spinner with a caption, used while the first scan has not returned any printer yet.
 */
@Composable
private fun LoadingPrintersView(text: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = AppColors.blue)
            Spacer(Modifier.height(10.dp))
            Text(text, color = AppColors.blue, fontSize = 12.sp)
        }
    }
}

/**
 * Selection state drives three things at once: the background color, a blue border, and the radio
 * button. Only the radio button and the test button react to taps; the rest of the card does not
 * select the printer.
 */
@Composable
private fun PrinterRow(
    printer: PrinterItemUi,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onTest: () -> Unit
) {
    val shape = RoundedCornerShape(14.dp)
    // Unselected rows use a translucent gray, so the blueSoft fill of the selected row stands out.
    val bg = if (isSelected) AppColors.blueSoft else AppColors.grayBackground.copy(alpha = 0.4f)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = bg),
        border = if (isSelected) BorderStroke(1.dp, AppColors.blue) else null
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(selected = isSelected, onClick = onSelect)
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the name and address all the width left after the radio button and
            // the test button. This keeps the test button pinned to the end even for long names.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                Text(printer.name, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                Text(printer.address, color = AppColors.textSecondary, fontSize = 11.sp)
            }
            OutlinedButton(
                onClick = onTest,
                shape = RoundedCornerShape(10.dp),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
            ) {
                Text("Tester", color = AppColors.blue, fontSize = 12.sp)
            }
        }
    }
}

/**
 * The modifier parameter is applied only to the outer Surface. The caller uses it to stretch the
 * header to full width.
 */
@Composable
private fun SelectedPrinterHeader(
    printer: PrinterItemUi,
    onTest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = AppColors.blue
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Takes the remaining width so the test button keeps its size at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = printer.name,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = printer.address,
                    color = Color.White.copy(alpha = 0.75f),
                    fontSize = 12.sp
                )
            }
            Button(
                onClick = onTest,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = AppColors.blue
                )
            ) {
                Text("Tester", fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent with a package: URI for this app's own
 * package name. This opens the system page where the user can grant the Bluetooth permission by
 * hand.
 */
private fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null)
    )
    // The context comes from LocalContext and need not be an Activity. Starting an activity from a
    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
