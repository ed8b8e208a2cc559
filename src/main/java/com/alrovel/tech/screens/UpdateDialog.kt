package com.alrovel.tech.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.alrovel.tech.components.Text
import com.alrovel.tech.dataModel.VersionInfo
import com.alrovel.tech.utils.AppColors

/** A newer version exists: its button opens the APK's address. A critical update can't be dismissed. */
@Composable
fun UpdateDialog(version: VersionInfo, onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { if (!version.isCritical) onDismiss() },
        title = { Text("Mise à jour disponible") },
        text = { Text(version.message ?: "Version ${version.latestVersion}") },
        confirmButton = {
            Button(
                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.apkUrl))) },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.orange),
                content = ComposableSingletonsUpdateDialog.downloadButtonContent
            )
        },
        dismissButton = { if (!version.isCritical) TextButton(onClick = onDismiss) { Text("Fermer") } }
    )
}
