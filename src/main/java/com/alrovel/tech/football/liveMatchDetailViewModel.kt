package com.alrovel.tech.football

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class liveMatchDetailViewModel : ViewModel()  {
    private val _uiState = MutableStateFlow(liveMatchDetailUiState())
    val uiState: StateFlow<liveMatchDetailUiState> = _uiState.asStateFlow()

    private var refreshJob: Job? = null
    private var currentMatchId: String? = null

    fun loadLiveMatchDetails(matchId: String) {
        // This is stored before launching so the running refresh loop polls the new match on its
        // next cycle.
        this.currentMatchId = matchId

        viewModelScope.launch {
            // Loading appears only before the first success, so reloading keeps the last data on
            // screen instead of flashing a spinner.
            if (_uiState.value.liveMatchDetail !is UiState.Success) {
                _uiState.update { it.copy(liveMatchDetail = UiState.Loading) }
            }
            fetchDataDiscreetly(matchId)
            // Initialise le cycle de rafraîchissement toutes les 10 secondes au premier chargement
            startAutoRefresh()
        }
    }

    // Gère le cycle de rafraîchissement automatique
    private fun startAutoRefresh() {
        refreshJob?.cancel() // S'assure qu'aucune autre boucle ne tourne
        refreshJob = viewModelScope.launch {
            // Attend 10 secondes avant le premier cycle pour ne pas faire doublon avec le loadLiveMatchDetails
            delay(10_000)
            // This loop ends only when refreshJob is cancelled, by a reload or by onCleared.
            while (true) {
                // currentMatchId is read again on every cycle, never captured once.
                currentMatchId?.let {
                    fetchDataDiscreetly(it)
                }
                // Attend 10 secondes avant le prochain cycle
                delay(10_000)
            }
        }
    }

    // Appelle l'API sans afficher de Loading, pour un rafraîchissement discret
    private suspend fun fetchDataDiscreetly(matchId: String) {
        try {
            // A null base URL throws here and is swallowed below, so that refresh cycle is
            // skipped.
            val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
            val body = mapOf("match_id" to matchId)
            val response = apiService.getLiveEventFootball(params = body)
            if (response.success && response.data != null) {
                // Met à jour l'état avec les nouvelles données sans passer par 'Loading'
                _uiState.update { it.copy(UiState.Success(response.data), it.marketDescriptionState, false) }
            }
            // En cas d'échec, on ne fait rien pour ne pas perturber l'affichage existant
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Tant qu'aucune donnée n'est affichée, l'erreur est montrée ; sinon l'état existant est conservé
            if (_uiState.value.liveMatchDetail !is UiState.Success) {
                _uiState.update { it.copy(liveMatchDetail = UiState.Error("Erreur réseau: ${e.message}")) }
            }
        }
    }

    // Annule le job de rafraîchissement quand le ViewModel n'est plus utilisé
    override fun onCleared() {
        refreshJob?.cancel()
        super.onCleared()
    }

    private var marketDescriptionJob: Job? = null

    fun loadLiveMarketDescription(marketId: Int) {
        marketDescriptionJob?.cancel()
        marketDescriptionJob = viewModelScope.launch {
            // Mettre à jour l'état pour afficher l'indicateur de chargement pour la description
            _uiState.update { it.copy(marketDescriptionState = UiState.Loading) }
            try {
                // A null base URL throws here and is reported below as an Error state.
                val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                val body = mapOf(
                    "market_id" to marketId.toString(),
                    "sport_type" to "soccer",
                    "match_type" to "live"
                )
                val response = apiService.get_market_description(body)

                if (response.success && response.description != null) {
                    _uiState.update { it.copy(marketDescriptionState = UiState.Success(response)) }
                } else {
                    val errorMessage = response.message ?: "Description non disponible"
                    _uiState.update { it.copy(marketDescriptionState = UiState.Error(errorMessage)) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(marketDescriptionState = UiState.Error("Erreur réseau: ${e.message}")) }
            }
        }
    }
    // Permet de fermer l'alerte de description
    fun dismissMarketDescriptionDialog() {
        // Remet l'état à Idle pour cacher le dialogue
        marketDescriptionJob?.cancel()
        _uiState.update { it.copy(marketDescriptionState = UiState.Idle) }
    }

}
