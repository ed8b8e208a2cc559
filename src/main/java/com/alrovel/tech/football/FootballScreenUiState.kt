package com.alrovel.tech.football

import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.MajorLeagueData
import com.alrovel.tech.dataModel.PaysFootball
import com.alrovel.tech.dataModel.TopCompetFootball
import com.alrovel.tech.dataModel.TopDataFootball

/**
 * The football screen's state. All countries start Idle, since loadAllCountries skips a load that
 * is running or done; competitionsByCountry is keyed by the country id or name that was asked.
 */
data class FootballScreenUiState(
    val topSectionState: UiState<TopDataFootball> = UiState.Loading,
    val allCountriesState: UiState<List<PaysFootball>> = UiState.Idle,
    val liveMatchesState: UiState<MajorLeagueData> = UiState.Loading,
    val featuredMatchesState: UiState<MajorLeagueData> = UiState.Loading,
    val featuredHasMore: Boolean = true,
    val featuredLoadingMore: Boolean = false,
    val featuredError: String? = null,
    val competitionsByCountry: Map<String, UiState<List<TopCompetFootball>>> = emptyMap()
)
