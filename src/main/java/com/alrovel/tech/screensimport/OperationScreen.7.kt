package com.alrovel.tech.screensimport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.alrovel.tech.components.Text
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.screens.RecentTransaction
import com.alrovel.tech.utils.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

// Loads the cash operations of the current user into the list state; does nothing without a session user.
private fun loadCashOps(
    scope: CoroutineScope,
    refreshing: MutableState<Boolean>,
    uiState: MutableState<UiState<List<RecentTransaction>>>
) {
    // Without a session user nothing is launched and the refreshing flag is left as it was.
    val user = SessionManager.userInfo ?: return
    scope.launch {
        try {
            // During a pull-to-refresh the Loading state is skipped, so the current list stays on
            // screen until the new result arrives.
            if (!refreshing.value) uiState.value = UiState.Loading
            val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
            val response = api.getListeTransactioncaisse(mapOf("id_user" to user.id.toString()))
            if (response.success) {
                uiState.value = UiState.Success(response.data?.listeTransaction ?: emptyList())
            } else {
                uiState.value = UiState.Error(response.message ?: "Erreur")
            }
        } catch (_: Exception) {
            // Any exception ends up here, including a null base URL hitting the !! above.
            uiState.value = UiState.Error("Erreur réseau")
        } finally {
            // This runs after success, server error or exception alike, so the refresh indicator
            // always stops once a request was launched.
            refreshing.value = false
        }
    }
}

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
    if (error !is HttpException) {
        return fallback
    }
    return try {
        val raw = error.response()?.errorBody()?.string() ?: ""
        // An empty or non-JSON body makes JSONObject throw, which yields the fallback.
        JSONObject(raw).optString("message").takeIf { it.isNotBlank() } ?: fallback
    } catch (_: Exception) {
        fallback
    }
}
