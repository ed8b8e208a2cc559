/*
 * Holds the football screen's state and fills it from the API: top countries and competitions, all
 * countries, live matches, paged featured upcoming matches, and competitions per country. Each
 * loader launches a coroutine in viewModelScope, builds the Retrofit service from
 * SessionManager.baseUrl, and writes Loading, Success or Error into one shared
 * FootballScreenUiState flow by copying it. Featured matches are paged with a cursor plus a
 * revision counter, so a reload drops replies from older requests. Selecting tab 1 starts a
 * 10-second live refresh loop that stops when another tab is chosen or the ViewModel is cleared.
 */
package com.alrovel.tech.football

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.UpcomingFootballCursor
import com.alrovel.tech.dataModel.UpcomingFootballPagination
import com.alrovel.tech.utils.ToastUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FootballViewModel : ViewModel() {
    /**
     * Single state object for the whole screen; every writer uses update with copy, so parallel
     * loaders each change only their own field and don't overwrite each other's results.
     */
    private val _uiState = MutableStateFlow(FootballScreenUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Starts at 0, and onTabChanged is not called from init, so no live refresh loop runs until
     * the tab is changed.
     */
    private val _selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndex = _selectedTabIndex.asStateFlow()
    /**
     * Together these three fields drive featured paging: the job of the page request in flight,
     * the cursor of the next page (null means first page), and a counter that tells a reload's
     * replies from stale ones.
     */
    private var featuredJob: Job? = null
    private var featuredCursor: UpcomingFootballCursor? = null
    private var featuredRevision = 0


    /**
     * Re-selecting tab 1 cancels and relaunches the refresh loop, so the 10-second wait starts
     * over.
     */
    fun updateSelectedTab(index: Int) {
        _selectedTabIndex.value = index
        onTabChanged(index)
    }

    private var liveRefreshJob: Job? = null

    // État pour savoir si l'onglet Live est affiché
    private var isLiveTabActive = false

    private fun stopLiveAutoRefresh() {
        liveRefreshJob?.cancel()
    }

    // Appelé quand on change d'onglet
    fun onTabChanged(index: Int) {
        // L'index 1 correspond à l'onglet Live
        isLiveTabActive = (index == 1)

        // Only index 1 keeps a refresh loop; any other index cancels it, so at most one loop
        // exists at a time.
        if (isLiveTabActive) {
            startLiveAutoRefresh() // Si on voit le live, on lance le timer
        } else {
            stopLiveAutoRefresh() // Si on voit un autre onglet, on coupe le timer
        }
    }

    private fun startLiveAutoRefresh() {
        // Sécurité : on annule l'ancien timer s'il existe
        liveRefreshJob?.cancel()

        // The first refresh comes 10 s after the tab opens, not at once; loadLiveMatches from init
        // supplies the first list. The loop only ends when the job is cancelled.
        liveRefreshJob = viewModelScope.launch {
            while (true) {
                // Attente de 10 secondes
                kotlinx.coroutines.delay(10000L)

                // On appelle la fonction de rafraîchissement
                refreshLiveMatchesDiscreetly()
            }
        }
    }

    /**
     * Replaces the live state with the new reply without first setting Loading, so the current
     * list stays on screen during the request.
     */
    private suspend fun refreshLiveMatchesDiscreetly() {
        try {
            // A null baseUrl throws here and ends up in the catch below, which shows a toast
            // instead of crashing.
            val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).getLiveFootball()

            if (response.success && response.data != null) {
                val currentLiveMatches = (_uiState.value.liveMatchesState as? UiState.Success)?.data?.matches ?: emptyList()
                val newLiveMatches = response.data.matches ?: emptyList()

                // Mise à jour silencieuse de la liste Live dans l'écran
                _uiState.update { it.copy(liveMatchesState = UiState.Success(response.data)) }
            } else {
                // Shown on every failed cycle, so a lasting server failure gives one warning every
                // 10 seconds while the Live tab is open.
                ToastUtils.warning("Mise à jour Live impossible")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { ToastUtils.warning("Erreur de synchronisation Live") }
    }

    override fun onCleared() {
        super.onCleared()
        // On tue le timer automatiquement quand on quitte l'écran Football
        liveRefreshJob?.cancel()
    }

    // Load all initial data when the ViewModel is created
    init {
        // Property initializers and this init block run in source order, so the block must stay
        // after the fields above; otherwise a field initializer could reset, for example,
        // featuredRevision after the first load had changed it. The three loads run in parallel.
        loadTopSectionData()
        loadFeaturedMatches()
        loadLiveMatches()
    }

    fun loadFeaturedMatches() {
        // Bumping the revision makes any reply still in flight fail the check in
        // loadMoreFeaturedMatches and be dropped, even if the cancellation arrives too late.
        featuredJob?.cancel()
        featuredRevision++
        featuredCursor = null
        _uiState.update {
            it.copy(
                featuredMatchesState = UiState.Loading,
                featuredHasMore = true,
                featuredLoadingMore = false,
                featuredError = null
            )
        }
        // featuredLoadingMore was just set to false and featuredHasMore to true, so the guard in
        // loadMoreFeaturedMatches always lets this first-page request through.
        loadMoreFeaturedMatches()
    }

    fun loadMoreFeaturedMatches() {
        val currentState = _uiState.value
        // Stops a second page request while one is running and stops paging once the server said
        // there is no more.
        if (currentState.featuredLoadingMore || !currentState.featuredHasMore) return

        // Both are captured before launching so this request and its merge use the same cursor,
        // and the revision shows later whether a reload happened meanwhile.
        val revision = featuredRevision
        val requestCursor = featuredCursor
        _uiState.update { it.copy(featuredLoadingMore = true, featuredError = null) }

        featuredJob = viewModelScope.launch {
            try {
                // With no cursor the first page is asked with lastId 0, no lastDate and
                // lastPriority 0.
                val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                    .getUpcomingFootballPage(
                        lastId = requestCursor?.lastId ?: 0,
                        lastDate = requestCursor?.lastDate,
                        lastPriority = requestCursor?.lastPriority ?: 0
                    )

                if (revision != featuredRevision) return@launch

                val page = response.data
                if (!response.success || page == null) {
                    throw IllegalStateException(response.message ?: "Chargement des matchs impossible.")
                }

                val existingData = (_uiState.value.featuredMatchesState as? UiState.Success)?.data
                val mergedData = UpcomingFootballPagination.append(existingData, page, requestCursor)
                // The cursor moves only after a successful page, so after an error the next call
                // asks for the same page again.
                featuredCursor = page.cursor

                _uiState.update {
                    it.copy(
                        featuredMatchesState = UiState.Success(mergedData),
                        featuredHasMore = mergedData.hasMore == true,
                        featuredLoadingMore = false,
                        featuredError = null
                    )
                }
            } catch (exception: CancellationException) {
                // Rethrown so cancelling the job from loadFeaturedMatches stops the coroutine
                // instead of being shown as a load error.
                throw exception
            } catch (exception: Exception) {
                if (revision != featuredRevision) return@launch

                // When pages are already shown they stay and only featuredError is set; otherwise
                // the whole section switches to Error. featuredHasMore is left as it was, so a
                // retry is still allowed.
                val hasVisibleData = _uiState.value.featuredMatchesState is UiState.Success
                _uiState.update {
                    it.copy(
                        featuredMatchesState = if (hasVisibleData) {
                            it.featuredMatchesState
                        } else {
                            UiState.Error("Impossible de charger les matchs. Réessayez.")
                        },
                        featuredLoadingMore = false,
                        featuredError = "Chargement interrompu. Réessayez."
                    )
                }
            }
        }
    }
    // --- Live Matches ---


    fun loadLiveMatches() {
        // A second call while one is running starts another request; whichever reply finishes last
        // sets the live state.
        viewModelScope.launch {
            _uiState.update { it.copy(liveMatchesState = UiState.Loading) }
            try {
                val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).getLiveFootball()
                if (response.success && response.data != null) {
                    // On initialise la liste, c'est bon
                    _uiState.update { it.copy(liveMatchesState = UiState.Success(response.data)) }
                } else {
                    _uiState.update { it.copy(liveMatchesState = UiState.Error(response.message ?: "Erreur Matchs"))
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a null baseUrl, becomes the same network error text.
                e.printStackTrace()
                _uiState.update { it.copy(liveMatchesState = UiState.Error("Erreur réseau."))
                }
            }
        }
    }


    // --- Top Countries & Competitions ---
    fun loadTopSectionData() {
        viewModelScope.launch {
            _uiState.update { it.copy(topSectionState = UiState.Loading) }
            try {
                val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).getTopPaysEtCompet()
                if (response.success && response.data != null) {
                    _uiState.update { it.copy(topSectionState = UiState.Success(response.data)) }
                    // On declenche le chargement global en arriere plan sans le lier au Top
                    loadAllCountries()
                } else {
                    _uiState.update { it.copy(topSectionState = UiState.Error(response.message?: "Erreur Top"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(topSectionState = UiState.Error("Erreur réseau."))
                }
            }
        }
    }

    // --- All Countries (for the second list) ---
    fun loadAllCountries() {
        // Skips when a load is running or has succeeded, so repeated top-section reloads fetch
        // countries once; any other state, such as Error, allows a new try.
        if (_uiState.value.allCountriesState is UiState.Loading || _uiState.value.allCountriesState is UiState.Success) return
        viewModelScope.launch {
            _uiState.update { it.copy(allCountriesState = UiState.Loading) }
            try {
                val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).getAllCountries()
                if (response.success && response.data != null) {
                    _uiState.update { it.copy(allCountriesState = UiState.Success(response.data)) }
                } else {
                    _uiState.update { it.copy(allCountriesState = UiState.Error(response.message ?: "Erreur Pays"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(allCountriesState = UiState.Error("Erreur réseau."))
                }
            }
        }
    }

    // --- Fetch Competitions for a specific country ---

    // FONCTION 1 : Pays du haut (Top)
    // On utilise l'ID et le mode "top"
    fun loadCompetitionsForTopCountry(countryId: String) {
        // For example, country id "12" sends {"id_pays": "12", "mode": "top"} and stores the
        // result under key "12".
        loadCompetitionsForCountry(countryId, "top", true)
    }

    fun loadCompetitionsForTopCountryFull(countryId: String) {
        loadCompetitionsForCountry(countryId, "full", true) // mode "full" avec l'ID du pays
    }

    // FONCTION 2 : Pays identifié par son nom
    // On utilise le NOM et le mode "full" !
    fun loadCompetitionsForFullCountry(countryName: String) {
        loadCompetitionsForCountry(countryName, "full", false)
    }


    // LA FONCTION MÈRE (Toute la logique est concentrée ici)
    private fun loadCompetitionsForCountry(value: String, mode: String, isId: Boolean) {
        // Results go into a map keyed by the raw value, ID or name, without the mode. A "top" and
        // a "full" request for the same ID share one entry, and the one that finishes last wins.
        viewModelScope.launch {
            // Mise à jour de la carte (la valeur est utilisée comme clé, que ce soit l'ID ou le Nom)
            _uiState.update { currentState ->
                currentState.copy(competitionsByCountry = (currentState.competitionsByCountry.toMutableMap().apply {
                    // The map is copied rather than changed in place, so the new state is a
                    // different map and the StateFlow emits it.
                    this[value] = UiState.Loading
                }))
            }
            try {
                // On détermine si on envoie "id_pays" ou "nom_pays"
                val fieldKey = if (isId) "id_pays" else "nom_pays"
                val bodyMap = mapOf(fieldKey to value, "mode" to mode)

                val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).getCompetByPaysFootball(bodyMap)
                if (response.success && response.data != null) {
                    _uiState.update { currentState ->
                        currentState.copy(competitionsByCountry = (currentState.competitionsByCountry.toMutableMap().apply {
                            this[value] = UiState.Success(response.data)
                        }))
                    }
                } else {
                    _uiState.update { currentState ->
                        currentState.copy(competitionsByCountry = (currentState.competitionsByCountry.toMutableMap().apply {
                            this[value] = UiState.Error(response.message ?: "Erreur Compétitions")
                        }))
                    }
                }
            } catch (e: Exception) {
                _uiState.update { currentState ->
                    currentState.copy(competitionsByCountry = (currentState.competitionsByCountry.toMutableMap().apply {
                        this[value] = UiState.Error("Erreur réseau.")
                    }))
                }
            }
        }
    }
}
