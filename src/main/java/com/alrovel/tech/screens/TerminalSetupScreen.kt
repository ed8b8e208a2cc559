/*
 * Compose screen that turns the device into a terminal by passing a registration link, typed in or
 * scanned from a QR code, to TerminalModeManager.register. The QR scanner callback and the Activer
 * button both go through the local register function. It ignores blank input and requests made
 * while one is already running, and it sets isLoading around the call. It then shows the returned
 * message and calls onTerminalActivated only on success. The four remembered state values decide
 * which controls are enabled, what the button shows and how the message is coloured.
 */
package com.alrovel.tech.screens

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.TerminalModeManager
import com.alrovel.tech.ui.LocalizedMaterialText
import com.alrovel.tech.utils.AppColors
import kotlinx.coroutines.launch

@Composable
fun TerminalSetupScreen(onTerminalActivated: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds what the text field shows; the scanner also writes here, so a scanned link stays
    // visible and can be sent again with Activer.
    var registrationLink by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    // Null means no result text is shown; it is set from the last registration result.
    var message by remember { mutableStateOf<String?>(null) }
    // Only picks the message colour, error colour when true and green when false.
    var isError by remember { mutableStateOf(false) }

    // Local helper shared by the button and the scanner, so both paths get the same guards and
    // state updates.
    fun register(value: String) {
        // Blocks blank links and overlapping requests; the scanner path can call this while a
        // request is running because it does not check the button's enabled state.
        if (value.isBlank() || isLoading) return
        isLoading = true
        // Clears the previous result so an old success or error is not shown during the new
        // attempt.
        message = null
        // Runs in the screen's composition scope, so the request is cancelled if the screen leaves
        // composition before it finishes.
        scope.launch {
            val result = TerminalModeManager.register(context, value)
            isLoading = false
            message = result.message
            isError = !result.success
            // On failure nothing else happens: the form stays, the field keeps its text and the
            // error message explains the result.
            if (result.success) onTerminalActivated()
        }
    }

    // A null or blank scan result is dropped, so a cancelled scan leaves the field and state
    // unchanged.
    val scanner = rememberLauncherForActivityResult(ScanContract()) { result ->
        val value = result.contents?.takeUnless { it.isBlank() }
        if (value != null) {
            registrationLink = value
            // Registration starts right after a successful scan, with no extra tap on Activer.
            register(value)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.grayBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(22.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.padding(22.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                Icon(Icons.Default.Devices, null, tint = AppColors.blue)
                Spacer(Modifier.height(12.dp))
                LocalizedMaterialText(
                    text = "Configurer cet appareil comme terminal",
                    color = AppColors.blue,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                LocalizedMaterialText(
                    text = "Scannez le QR code généré par l'administrateur ou collez son lien d'enregistrement. Une fois activé, cet appareil restera uniquement sur l'écran des jeux.",
                    color = Color.DarkGray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(22.dp))

                OutlinedTextField(
                    value = registrationLink,
                    onValueChange = { registrationLink = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading,
                    label = { LocalizedMaterialText("Lien d'enregistrement") },
                    singleLine = false,
                    minLines = 2
                )

                // Spacer and text appear only when a message exists, so the layout does not keep
                // an empty gap before the first attempt.
                message?.let {
                    Spacer(Modifier.height(12.dp))
                    LocalizedMaterialText(
                        text = it,
                        color = if (isError) AppColors.error else Color(0xFF087558),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(Modifier.height(18.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // The scanner accepts only QR codes, shows a translated prompt, beeps on a
                    // read and does not lock orientation; it is disabled while a request runs.
                    OutlinedButton(
                        onClick = { scanner.launch(ScanOptions().apply { setDesiredBarcodeFormats(ScanOptions.QR_CODE); setPrompt(MobileTranslationManager.translate("Scannez le QR code du terminal")); setBeepEnabled(true); setOrientationLocked(false) }); },
                        modifier = Modifier.weight(1f),
                        enabled = !isLoading
                    ) { LocalizedMaterialText("Scanner") }
                    // Enabled only for a non-blank link when nothing is loading; register checks
                    // both conditions again for the scanner path.
                    Button(
                        onClick = { register(registrationLink) },
                        modifier = Modifier.weight(1f),
                        enabled = registrationLink.isNotBlank() && !isLoading,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)
                    ) {
                        // While loading, a small white spinner takes the place of the label, so
                        // the button keeps its slot in the row.
                        if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                        else LocalizedMaterialText("Activer")
                    }
                }
            }
        }
    }
}
