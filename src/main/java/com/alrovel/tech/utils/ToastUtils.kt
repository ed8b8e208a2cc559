/*
 * Queues toast messages in a Compose snapshot list that the UI can observe. Each of the four
 * helpers passes its text through localized, wraps the result in a ToastData with a Type, and
 * appends it to toasts. The Type supplies the color and icon for each toast.
 */
package com.alrovel.tech.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.alrovel.tech.dataModel.MobileTranslationManager

/**
 * Sistema de Toasts
 */
object ToastUtils {
    
    /**
     * The id comes from the clock in milliseconds when the toast is created, and duration defaults
     * to 3000 ms.
     */
    data class ToastData(
        val id: Long = System.currentTimeMillis(),
        val message: String,
        val type: Type,
        val duration: Long = 3000L
    )
    
    /**
     * Each severity ties together the color from AppColors and a Material icon used to draw it.
     */
    enum class Type(val color: Color, val icon: ImageVector) {
        SUCCESS(AppColors.success, Icons.Default.CheckCircle),
        INFO(AppColors.blue, Icons.Default.Info),
        WARNING(AppColors.warning, Icons.Default.Warning),
        ERROR(AppColors.error, Icons.Default.Error)
    }
    
    /**
     * mutableStateListOf makes additions observable, so Compose code that reads this list
     * recomposes when a toast is added.
     */
    val toasts: SnapshotStateList<ToastData> = mutableStateListOf<ToastData>()
    
    fun success(message: String) {
        toasts.add(ToastData(message = localized(message), type = Type.SUCCESS))
    }
    
    fun info(message: String) {
        toasts.add(ToastData(message = localized(message), type = Type.INFO))
    }
    
    fun warning(message: String) {
        toasts.add(ToastData(message = localized(message), type = Type.WARNING))
    }
    
    fun error(message: String) {
        toasts.add(ToastData(message = localized(message), type = Type.ERROR))
    }

    /**
     * Calls ensureTranslation on the raw text before asking translate for the text to show, so
     * every toast stores the translated text rather than the input.
     */
    private fun localized(message: String): String {
        MobileTranslationManager.ensureTranslation(message)
        return MobileTranslationManager.translate(message)
    }
}
