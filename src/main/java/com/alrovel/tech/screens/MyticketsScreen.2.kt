package com.alrovel.tech.screens

import androidx.compose.runtime.MutableState
import com.alrovel.tech.components.UiState
import com.alrovel.tech.components.formatDateForApi
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── Écran principal ──────────────────────────────────────────────

fun searchTicketByNumber(scope: CoroutineScope, isSearchingTicket: MutableState<Boolean>, onTicketClick: (String) -> Unit, showSearchDialog: MutableState<Boolean>, noTicket: String) {
    // Without a user the flag is never set and the dialog stays open.
    val user = SessionManager.userInfo ?: return // On a besoin de l'entreprise

    isSearchingTicket.value = true

    scope.launch {
        try {
            // A null base URL throws here and is handled by the catch as a network error.
            val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)

            // 1. On demande au serveur le détail de la fiche
            val requestBody = mapOf(
                "id_user" to user.id.toString(),
                "id_entreprise" to user.id_entreprise,
                "no_ticket" to noTicket
            )

            val response = apiService.getTicketDetail(requestBody)

            // On ferme la boite de dialogue dans tous les cas
            showSearchDialog.value = false

            // 2. On vérifie si le serveur a validé la fiche
            if (response.success && response.data?.ticket != null) {
                // SUCCÈS ! La fiche existe : on envoie le numéro à la navigation !
                onTicketClick(noTicket)
            } else {
                ToastUtils.error(response.message ?: "Cette fiche n'existe pas ou ne vous appartient pas.")
            }

        } catch (e: Exception) {
            // The dialog also closes on exceptions, so it never stays open after a request.
            showSearchDialog.value = false
            ToastUtils.error("Erreur réseau : impossible de vérifier la fiche.")
        } finally {
            isSearchingTicket.value = false
        }
    }
}


fun loadTickets(userId: Int?, scope: CoroutineScope, uiState: MutableState<UiState<List<RecentTicket>>>, refreshing: MutableState<Boolean>, filter: TicketFilter = TicketFilter()) {
    if (userId == null) {
        uiState.value = UiState.Error("Utilisateur non connecté")
        return
    }

    scope.launch {
        try {
            // Keep the current list on screen while a refresh runs; only show Loading when there
            // is no data yet.
            if (uiState.value !is UiState.Success) {
                uiState.value = UiState.Loading
            }

            val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)

            // On prépare le corps de la requête. On n'ajoute une clé QUE si l'utilisateur a choisi un filtre !
            val queryMap = mutableMapOf<String, String>()
            queryMap["id_user"] = userId.toString()

            // Blank filters add no key at all, so the server receives only the filters the user
            // chose.
            if (filter.dateDebut.isNotBlank()) {
                queryMap["date_debut"] = formatDateForApi(filter.dateDebut)
            }
            if (filter.dateFin.isNotBlank()) {
                queryMap["date_fin"] = formatDateForApi(filter.dateFin)
            }
            if (filter.status != null) {
                queryMap["status"] = filter.status
            }

            // On lance la requête
            val response = apiService.getListeFicheData(queryMap)

            if (response.success && response.data != null) {
                // A null list from a successful response becomes an empty list, not an error.
                val listeFiches = response.data.listeFiche ?: emptyList()
                uiState.value = UiState.Success(listeFiches)
            } else {
                val errorMessage = response.message ?: "Erreur de chargement"
                uiState.value = UiState.Error(errorMessage)
                ToastUtils.error(errorMessage)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            uiState.value = UiState.Error("Erreur réseau.")
            ToastUtils.error("Erreur de connexion au serveur")
        } finally {
            // Runs on every path inside the coroutine, so the refresh indicator is always cleared.
            refreshing.value = false
        }
    }
}
