/*
 * Shares a generated PDF through the system chooser as a content URI from FileProvider. A missing
 * file, or any failure while sharing, is shown as a toast instead of being thrown.
 */
package com.alrovel.tech.print

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import com.alrovel.tech.utils.ToastUtils
import java.io.File

fun PrinterViewModel.shareVenteAsPdf(file: File?) {

    if (file == null || !file.exists()) {
        ToastUtils.error("Le fichier PDF n'a pas pu être généré.")
        return
    }

    try {
        // getUriForFile throws when no provider with this authority covers the file's directory,
        // and that exception lands in the catch below.
        val authority = "${context.packageName}.provider"

        val uri = FileProvider.getUriForFile(
            context,
            authority,
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooser = Intent.createChooser(shareIntent, "Partager le ticket PDF")

        // Each activity that can handle the plain send intent also gets an explicit read grant on
        // the URI.
        val resInfoList = context.packageManager.queryIntentActivities(
            shareIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        resInfoList.forEach { resolveInfo ->
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        // PrinterViewModelFactory supplies the application context, and starting an activity from
        // a non-activity context needs this flag.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)

    } catch (e: Exception) {
        e.printStackTrace()
        ToastUtils.error("Erreur de partage : ${e.localizedMessage}")
    }
}
