/*
 * Holds the match detail screen state in one StateFlow and fills it from two network calls.
 * loadMatchDetails fetches a match by id and either shows a loading state or, once a result is on
 * screen, flags a refresh instead; the outcome becomes Success or Error. loadMarketDescription
 * fetches the description for one market, and dismissMarketDescriptionDialog cancels that request
 * and returns the description to Idle. Each loader changes only its own fields through copy, so
 * the two calls never overwrite each other's results.
 */
package com.alrovel.tech.football

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MatchDetailViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(MatchDetailUiState())
    val uiState: StateFlow<MatchDetailUiState> = _uiState.asStateFlow()

    fun loadMatchDetails(matchId: String) {
        viewModelScope.launch {
            // A first load replaces the screen with Loading; after a Success or Error, that result
            // stays visible and only isRefreshing turns true. For example, a second call after
            // Success keeps the old match shown until the new response arrives.
            if (_uiState.value.matchDetail is UiState.Idle || _uiState.value.matchDetail is UiState.Loading) {
                _uiState.update { it.copy(matchDetail = UiState.Loading) }
            } else {
                _uiState.update { it.copy(isRefreshing = true) }
            }
            try {
                // SessionManager.baseUrl must be set before this call, because a null value throws
                // here and the catch below reports it as a network error.
                val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                val response = apiService.getMatchDetailFootball(mapOf("match_id" to matchId))
                // A null success flag counts as failure, and so does a successful response without
                // data.
                if (response.success == true && response.data != null) {
                    _uiState.update { it.copy(matchDetail = UiState.Success(response.data), isRefreshing = false) }
                } else {
                    _uiState.update { it.copy(matchDetail = UiState.Error(response.message ?: "Détails du match non trouvés"), isRefreshing = false) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(matchDetail = UiState.Error("Erreur réseau: ${e.message}"), isRefreshing = false) }
            }
        }
    }

    /**
     * Keeps the running description request so that a newer request or a dismiss can cancel it.
     */
    private var marketDescriptionJob: Job? = null

    fun loadMarketDescription(marketId: Int) {
        marketDescriptionJob?.cancel()
        marketDescriptionJob = viewModelScope.launch {
            // Each call cancels the previous request and overwrites the previous description state.
            _uiState.update { it.copy(marketDescriptionState = UiState.Loading) }
            try {
                val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                val response = apiService.get_market_description(
                    mapOf(
                        "market_id" to marketId.toString(),
                        "sport_type" to "soccer",
                        "match_type" to "pre"
                    )
                )

                // On success the whole response is stored, not only its description text.
                if (response.success == true && response.description != null) {
                    _uiState.update { it.copy(marketDescriptionState = UiState.Success(response)) }
                } else {
                    _uiState.update { it.copy(marketDescriptionState = UiState.Error(response.message ?:"Description non disponible")) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(marketDescriptionState = UiState.Error("Erreur réseau: ${e.message}")) }
            }
        }
    }

    fun dismissMarketDescriptionDialog() {
        // Cancelling first stops a late response from replacing the Idle state set on the next
        // line.
        marketDescriptionJob?.cancel()
        _uiState.update { it.copy(marketDescriptionState = UiState.Idle) }
    }
}
