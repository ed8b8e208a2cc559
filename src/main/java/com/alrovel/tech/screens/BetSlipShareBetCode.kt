/*
 * Shares the bet slip as a server-side bet code. Each selection is copied into a payload, and the
 * payloads and a bet context are serialized to JSON and sent with the user's id and token.
 * _betCodeState goes to Loading, then to Success with the parsed creation response or to Error
 * with a message.
 */
package com.alrovel.tech.screens

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.BetCodeCreationResponse
import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.BetSelectionPayload
import com.alrovel.tech.dataModel.BetSlipState
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.ToastUtils

suspend fun BetSlipViewModel.runShareBetCode(stateToShare: BetSlipState) {
    val selectionsToShare = stateToShare.selections
    // An empty slip returns before _betCodeState changes, so it keeps its previous value.
    if (selectionsToShare.isEmpty()) {
        ToastUtils.warning("Aucune sélection à partager.")
        return
    }

    _betCodeState.value = UiState.Loading

    try {
        // A null baseUrl throws here and ends in the network Error state below.
        val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)

        // 1. Préparer la liste des sélections pour qu'elle soit partageable
        val simpleStakes = stateToShare.simpleStakes
        val selectionsPayload = selectionsToShare.map {
            BetSelectionPayload(
                date = it.date,
                typeJeux = it.typeJeux,
                matchId = it.matchId,
                selectionKey = it.selectionKey,
                oddValue = it.oddValue,
                matchTeam = it.matchTeam,
                marketName = it.marketName,
                status = it.status,
                selectionLabel = it.selectionLabel,
                isLive = it.isLive,
                stake = if (stateToShare.betMode == BetMode.SIMPLE) simpleStakes[it.selectionKey] else null // Conserver la mise pour le mode Simple
            )
        }

        // 2. Préparer le Mapping de Contexte (BetCodeContext)
        val betCodeContext = createBetCodeContext(stateToShare)

        // 3. Préparer les données pour l'appel API
        val selectionsJson = Gson().toJson(selectionsPayload)
        val betContextJson = Gson().toJson(betCodeContext)

        val userInfo = SessionManager.userInfo
        // The login check runs after serialization but before the request, so a missing or blank
        // token ends in Error with no network call.
        if (userInfo == null || userInfo.token.isNullOrBlank()) {
            _betCodeState.value = UiState.Error("Utilisateur non connecté.")
            return
        }

        val params = mapOf(
            "action" to "creer",
            "selections" to selectionsJson,
            "bet_context" to betContextJson,
            "id_user" to userInfo.id.toString(),
            "token" to userInfo.token!!,

            )

        // 4. Appeler l'endpoint
        val response = api.handleBetCode(params)

        if (response.success && response.data != null) {
            // response.data is serialized back to JSON and parsed with this token into a
            // BetCodeCreationResponse.
            val dataType = object : TypeToken<BetCodeCreationResponse>() {}.type
            val data = Gson().fromJson<BetCodeCreationResponse>(Gson().toJson(response.data), dataType)
            _betCodeState.value = UiState.Success(data)

        } else {
            // A failed response sets Error and also shows a toast, each with its own fallback text
            // when message is null.
            val errorMsg = response.message ?: "Erreur lors de la création du code."
            _betCodeState.value = UiState.Error(errorMsg)
            ToastUtils.error(response.message ?: "Erreur création")
        }

    } catch (e: Exception) {
        e.printStackTrace()
        _betCodeState.value = UiState.Error("Erreur réseau: ${e.message}")
    }
}
