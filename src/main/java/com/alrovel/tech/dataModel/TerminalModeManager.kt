package com.alrovel.tech.dataModel

import android.content.Context
import androidx.core.content.edit
import com.alrovel.tech.utils.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Whether this device is a dedicated terminal (kiosk showing the games page). The server keeps
 * the state per device id; the last known answer is kept on disk for the next start.
 */
object TerminalModeManager {
    private const val PREF_NAME = "sgl_terminal"
    private const val KEY_IS_TERMINAL = "is_terminal"
    private const val MONITOR_INTERVAL_MS = 30_000L

    data class RegisterResult(val success: Boolean, val message: String)

    private val _isTerminal = MutableStateFlow(false)
    val isTerminal: StateFlow<Boolean> = _isTerminal

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var monitorJob: Job? = null

    fun restore(context: Context) {
        _isTerminal.value = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_IS_TERMINAL, false)
    }

    /** Asks the server for this device's state; without a server or on failure the known state stays. */
    suspend fun refresh(context: Context): Boolean {
        val baseUrl = SessionManager.baseUrl ?: return _isTerminal.value
        try {
            val response = RetrofitProvider.getApiService(baseUrl)
                .getTerminalState(mapOf("device_id" to DeviceUtils.getDeviceId(context)))
            if (response.success && response.data != null) setTerminal(context, response.data.isTerminal)
        } catch (e: Exception) {
            println("TerminalModeManager: état indisponible: ${e.message}")
        }
        return _isTerminal.value
    }

    /** Registers this device from the link an administrator generated (pasted or scanned). */
    suspend fun register(context: Context, link: String): RegisterResult {
        val value = link.trim()
        if (value.isEmpty() || value.any(Char::isWhitespace)) {
            return RegisterResult(false, "Lien ou QR code de terminal invalide.")
        }
        val baseUrl = SessionManager.baseUrl ?: return RegisterResult(false, "Serveur indisponible.")
        return try {
            val response = RetrofitProvider.getApiService(baseUrl).registerTerminalDevice(
                mapOf("device_id" to DeviceUtils.getDeviceId(context), "link" to value)
            )
            if (response.success && response.data?.isTerminal == true) {
                setTerminal(context, true)
                RegisterResult(true, response.message ?: "Terminal enregistré avec succès.")
            } else {
                RegisterResult(false, response.message ?: "Impossible d'enregistrer ce terminal.")
            }
        } catch (e: Exception) {
            RegisterResult(false, "Erreur de connexion au serveur.")
        }
    }

    /** The games page this terminal shows, or null without a server. */
    fun terminalIframeUrl(context: Context): String? {
        val root = SessionManager.baseUrl?.removeSuffix("/") ?: return null
        return "$root/iframe/terminal?device_id=${DeviceUtils.getDeviceId(context)}&lang=${MobileTranslationManager.currentLanguage}"
    }

    /** Re-reads the state while the terminal screen is shown, so the server can turn the mode off. */
    fun startMonitoring(context: Context) {
        monitorJob?.cancel()
        monitorJob = scope.launch {
            while (isActive) {
                delay(MONITOR_INTERVAL_MS)
                refresh(context.applicationContext)
            }
        }
    }

    fun stopMonitoring() {
        monitorJob?.cancel()
        monitorJob = null
    }

    private fun setTerminal(context: Context, value: Boolean) {
        _isTerminal.value = value
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit { putBoolean(KEY_IS_TERMINAL, value) }
    }
}
