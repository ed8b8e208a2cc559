/*
 * Builds a Compose login screen and a password-reset dialog for the server whose address
 * SessionManager holds. LoginScreen keeps the form fields, a loading flag and an error text in
 * remembered state; login() checks them, posts the credentials, stores the returned user and then
 * calls onLoginSuccess. The reset dialog is composed only while showReset is true and works in two
 * steps: sendCode() asks SendingServices for a code and keeps the returned value in sentCode, and
 * reset() sends the reset request only when the typed code equals it. Each network call runs in
 * the composition's coroutine scope, and the main buttons are disabled while isLoading is true.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Login
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.services.SendingServices
import kotlinx.coroutines.launch

import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.utils.ToastUtils
import com.alrovel.tech.components.Text

// ===================== CONSTANTES =====================
private val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", Modifier.size(18.dp), tint = AppColors.blue)
}

/**
 * Typed as RowScope content so it can be passed straight to a TextButton's content slot, as the
 * forgot-password button does.
 */
private val forgotPasswordText: @Composable RowScope.() -> Unit = {
    Text(
        "Mot de passe oublié ?",
        color = AppColors.orange,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Same colour and weight as the forgot-password link, but one point smaller, 13.sp against 14.sp.
 */
private val resendCodeText: @Composable RowScope.() -> Unit = {
    Text(
        "Renvoyer le code",
        color = AppColors.orange,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Typed as RowScope content so it fits a slot of that type; the inner Row centres icon and label
 * together.
 */
private val loginButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label next to it already names the
        // action for screen readers.
        Icon(Icons.Default.Login, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("SE CONNECTER", fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

// ===================== ÉCRAN =====================
/**
 * Username/password login on the current server. The back arrow leads to the server choice;
 * "Mot de passe oublié ?" opens the reset flow.
 */
@Composable
fun LoginScreen(onSelectServer: () -> Unit = {}, onLoginSuccess: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val logo by SessionManager.entrepriseLogoFlow.collectAsState()
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var showReset by remember { mutableStateOf(false) }

    // Blank fields stop the attempt before any network call, so a username of only spaces shows
    // "Veuillez remplir tous les champs".
    fun login() {
        if (username.isBlank() || password.isBlank()) {
            error = "Veuillez remplir tous les champs"
            return
        }
        // When no server address is stored, the function returns without a message and without
        // touching isLoading, so nothing visible happens.
        val baseUrl = SessionManager.baseUrl ?: return
        // The flag is set before launching, so the button is disabled at once and a second tap
        // cannot start another request.
        isLoading = true
        error = null
        scope.launch {
            try {
                val response = RetrofitProvider.getApiService(baseUrl)
                    .getUserInfo(mapOf("username" to username.trim(), "password" to password))
                // Both checks must pass. A response with success true but null data falls into the
                // else branch and shows the server message or the default text.
                if (response.success && response.data != null) {
                    // The user is stored before onLoginSuccess runs, so whatever the callback
                    // opens already finds it in SessionManager.
                    SessionManager.setUser(context, response.data)
                    onLoginSuccess()
                } else {
                    error = response.message ?: "Nom d'utilisateur ou mot de passe incorrect"
                }
            } catch (e: Exception) {
                // Every exception, whether network or parsing, maps to this one message, and its
                // details are dropped.
                error = "Erreur de connexion au serveur."
            } finally {
                // Runs on every path, including after onLoginSuccess, so the button comes back if
                // the screen stays shown.
                isLoading = false
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.grayBackground).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = onSelectServer) {
                backIcon()
                Spacer(Modifier.width(6.dp))
                Text("Retour", color = AppColors.blue)
            }
        }
        // The logo comes from the flow collected above. A null value means no image is drawn at
        // all.
        logo?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(96.dp)) }
        // When entrepriseInfo or its nom is null, this Text shows nothing instead of failing.
        Text(SessionManager.entrepriseInfo?.nom.orEmpty(), color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("Connexion", color = AppColors.blue, fontSize = 24.sp, fontWeight = FontWeight.Black)
        OutlinedTextField(
            value = username, onValueChange = { username = it }, singleLine = true,
            label = { Text("Utilisateur") }, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it }, singleLine = true,
            label = { Text("Mot de passe") }, visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        // Set by a failed attempt and cleared when the next attempt starts, so a stale error
        // disappears as soon as the user retries.
        error?.let { Text(it, color = AppColors.error, fontSize = 13.sp) }
        Button(
            onClick = { login() }, enabled = !isLoading, modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)
        ) {
            // The spinner takes the label's place only while a request is running.
            if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            else loginButtonContent()
        }
        TextButton(onClick = { showReset = true }, content = forgotPasswordText)
    }
    // The dialog sits outside the Column and is composed only while showReset is true. Dismissing
    // it drops its remembered state, so reopening starts again from an empty contact field.
    if (showReset) ResetPasswordDialog(onDismiss = { showReset = false })
}

/**
 * Password reset: a code sent by e-mail (an address with '@') or by SMS is checked on the device,
 * then sent with the new password to the server, which checks it against the code it relayed.
 */
@Composable
private fun ResetPasswordDialog(onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    var contact by remember { mutableStateOf("") }
    // Null until a code has been received. It decides which fields show and which action the
    // confirm button takes.
    var sentCode by remember { mutableStateOf<String?>(null) }
    var code by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    // Recomputed from contact on each recomposition. For example, "a@b" selects e-mail and a plain
    // number selects SMS. The contact field is locked once sentCode is set, so this value stays
    // fixed for reset().
    val byEmail = contact.contains('@')

    fun sendCode() {
        // Ignores a blank contact and any tap while a send or reset is running.
        if (contact.isBlank() || isLoading) return
        isLoading = true
        scope.launch {
            val services = SendingServices()
            // A resend replaces sentCode, so only the most recent code is accepted. If the resend
            // returns null, the dialog goes back to the contact step.
            sentCode = if (byEmail) services.sendVerificationEmail(contact.trim()) else services.sendVerificationSms(contact.trim())
            // On failure the message is cleared rather than set, so the user sees no error text.
            message = if (sentCode != null) "Code envoyé" else null
            isLoading = false
        }
    }

    fun reset() {
        // Checked on the device before any request. With a stored code "1234", typing " 1234 "
        // passes because the input is trimmed.
        if (code.trim() != sentCode) {
            message = "Code incorrect"
            return
        }
        // A missing server address makes the confirmation do nothing, with no message shown.
        val baseUrl = SessionManager.baseUrl ?: return
        isLoading = true
        scope.launch {
            try {
                val response = RetrofitProvider.getApiService(baseUrl).resetPassword(
                    mapOf((if (byEmail) "email" else "telephone") to contact.trim(), "code" to code.trim(), "password" to newPassword)
                )
                // The server message wins. Otherwise the text follows success, so success with a
                // null message gives "Mot de passe réinitialisé".
                message = response.message ?: if (response.success) "Mot de passe réinitialisé" else "Erreur"
                if (response.success) {
                    // The assignment above always yields a non-null String, so the !! cannot throw
                    // here.
                    ToastUtils.success(message!!)
                    // The dialog is closed through the parent, which sets showReset to false.
                    onDismiss()
                }
            } catch (e: Exception) {
                message = "Erreur de connexion au serveur."
            } finally {
                isLoading = false
            }
        }
    }

    // onDismissRequest is the same callback as Annuler, so tapping outside the dialog also closes
    // it and discards what was typed. The confirm button calls sendCode() until a code is held,
    // and reset() after that.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Mot de passe oublié ?") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = contact, onValueChange = { contact = it }, singleLine = true,
                    enabled = sentCode == null, label = { Text("E-mail ou Téléphone") }
                )
                if (sentCode != null) {
                    OutlinedTextField(value = code, onValueChange = { code = it }, singleLine = true, label = { Text("Code") })
                    OutlinedTextField(
                        value = newPassword, onValueChange = { newPassword = it }, singleLine = true,
                        label = { Text("Nouveau mot de passe") }, visualTransformation = PasswordVisualTransformation()
                    )
                    // Lets the user ask for a fresh code without leaving the second step.
                    TextButton(onClick = { sendCode() }, content = resendCodeText)
                }
                message?.let { Text(it, color = AppColors.textSecondary, fontSize = 13.sp) }
            }
        },
        confirmButton = {
            Button(
                onClick = { if (sentCode == null) sendCode() else reset() },
                enabled = !isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue)
            ) { Text(if (sentCode == null) "Envoyer le code" else "Confirmer") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )
}
