/*
 * Bundles the match detail screen state: match data starts as Loading, the market description as
 * Idle, and no refresh running.
 */
package com.alrovel.tech.football

import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.MarketDescription
import com.alrovel.tech.dataModel.MatchDetailResponseData

data class MatchDetailUiState(
    val matchDetail: UiState<MatchDetailResponseData> = UiState.Loading,
    val marketDescriptionState: UiState<MarketDescription> = UiState.Idle,
    val isRefreshing: Boolean = false
)
