/*
 * A Compose screen that lets the user pick a server from a list fetched through ServerRepository,
 * then checks the choice by asking that server's API for company info. Remembered variables hold
 * the list, the chosen server, the menu's open flag and one isLoading flag that both the list load
 * and the check set and clear. The list loads on first composition and again on each refresh tap.
 * "Suivant" starts a coroutine that checks connectivity, calls the API, downloads the logo if one
 * is given, saves the session, and only then calls onServerSelected. Failures show toasts and keep
 * the user on this screen.
 */
package com.alrovel.tech.screens

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.alrovel.tech.R
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.ServerInfo
import com.alrovel.tech.dataModel.ServerRepository
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.utils.ImageUtils
import com.alrovel.tech.utils.NetworkUtils
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.launch
import com.alrovel.tech.components.Text

/**
 * The empty default callback lets the preview call the screen without arguments.
 */
@Composable
fun SelectionDomaineScreen(
    onServerSelected: (ServerInfo) -> Unit = {}
) {
    val sglBlue = AppColors.blue
    val sglOrange = AppColors.orange
    val scope = rememberCoroutineScope()

    // These values survive recomposition through remember but are not kept across configuration
    // changes, since rememberSaveable is not used.
    var serverList by remember { mutableStateOf<List<ServerInfo>>(emptyList()) }
    var selectedServer by remember { mutableStateOf<ServerInfo?>(null) }
    var expanded by remember { mutableStateOf(false) }
    // This flag is shared by the list load and the server check, so while either one runs the
    // refresh button and the Next button are both disabled.
    var isLoading by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Loads the server list; used at start and for manual refresh
    fun loadServers() {
        // The flag is set before the coroutine starts, so the spinner appears at once. If the
        // request fails, an error toast is shown and serverList keeps its previous value.
        isLoading = true
        scope.launch {
            try {
                serverList = ServerRepository.getServers()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.error("Impossible de charger la liste des serveurs")
            } finally {
                isLoading = false
            }
        }
    }

    // A Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        loadServers()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_sgl_tech),
            contentDescription = "Logo SGL-TECH",
            modifier = Modifier.size(120.dp)
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "Sélectionnez votre serveur",
                color = sglBlue,
                style = MaterialTheme.typography.titleMedium
            )
            // Disabling the button while loading stops a refresh from starting on top of another
            // load or a check.
            IconButton(enabled = !isLoading, onClick = {
                // 🔹 Rafraîchissement manuel
                loadServers()
            }) {
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "Refresh",
                    tint = sglOrange
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The spinner shows for either operation, since both set the same flag.
        if (isLoading) {
            CircularProgressIndicator(color = sglOrange)
            Spacer(modifier = Modifier.height(16.dp))
        }

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded }
        ) {
            // The field is read-only and ignores edits; it shows the chosen label, or a
            // placeholder while selectedServer is null.
            OutlinedTextField(
                value = selectedServer?.label ?: "Sélectionnez un serveur",
                onValueChange = {},
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                label = { Text("Serveur") },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                }
            )

            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // If the list is empty or failed to load, the menu opens with no items.
                serverList.forEach { server ->
                    DropdownMenuItem(
                        text = { Text(server.label) },
                        onClick = {
                            selectedServer = server
                            expanded = false
                        }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        Button(
            onClick = {
               selectedServer?.let { server ->
                      if (isLoading) return@let
                      // Setting the flag before launching makes a second quick tap return at the
                      // guard above.
                      isLoading = true

                      scope.launch {
                          // Vérifier réseau
                          if (!NetworkUtils.hasRealInternet(context)) {
                              ToastUtils.error("Aucune connexion Internet")
                              // This early return sits outside the try/finally, so it has to clear
                              // the flag itself.
                              isLoading = false
                              return@launch
                          }

                          try {
                              // The API client is built from the chosen server's own base URL.
                              val api = RetrofitProvider.getApiService(server.url)

                              val request = mapOf("url" to server.url)

                              val response = api.getEntrepriseInfo(request)

                              println("respone : $response")

                              if (response.success && response.data != null) {

                                  val entreprise = response.data

                                  // Trailing slashes are stripped only from the base, and the logo
                                  // path is appended as is. For example, base "host/" and logo
                                  // "/img/l.png" give "host/img/l.png". A logo path without a
                                  // leading slash is joined with no separator.
                                  val logoUrl = entreprise.logo?.let {
                                      server.url.trimEnd('/') + it
                                  }

                                  // With no logo the bitmap stays null, and the session is still
                                  // saved with a null image.
                                  val bitmap = logoUrl?.let {
                                      ImageUtils.downloadBitmap(it)
                                  }

                                  // 🔥 SAVE SESSION + LOGO
                                  SessionManager.initSession(
                                      context,
                                      server.url,
                                      entreprise,
                                      bitmap
                                  )

                                  // The callback runs only after the session is saved, so the next
                                  // screen can rely on it.
                                  onServerSelected(server)

                              } else {

                                  // The fallback text is used when the server reports a failure,
                                  // or returns no data, without giving a message.
                                  val message = response.message ?: "Entreprise introuvable"

                                  ToastUtils.warning(message)

                                  Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                              }

                          } catch (e: Exception) {
                              e.printStackTrace()
                              // This catches failures from the API call, the logo download and the
                              // session save alike. The same text is shown through ToastUtils and
                              // as a platform Toast.
                              ToastUtils.error("Erreur serveur, veuillez réessayer")

                              Toast.makeText(
                                  context,
                                  "Erreur serveur, veuillez réessayer",
                                  Toast.LENGTH_SHORT
                              ).show()
                          } finally {
                              // The finally block clears the flag on every path that reaches the
                              // try, whether it succeeds, warns or throws.
                              isLoading = false
                          }
                      }
               }

            },
            modifier = Modifier.fillMaxWidth(),
            enabled = selectedServer != null && !isLoading
        ) {
            // While loading, the button's label is swapped for a small white spinner.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text("Suivant")
            }
        }
    }
}

/**
 * Renders the screen with the default no-op callback; its list load still runs through
 * LaunchedEffect.
 */
@Composable
fun SelectionDomainePreview() {
    SelectionDomaineScreen()
}
