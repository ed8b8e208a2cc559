/*
 * Bundles live match screen state in the same shape as the match detail state: data Loading,
 * description Idle, no refresh.
 */
package com.alrovel.tech.football

import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.MarketDescription
import com.alrovel.tech.dataModel.MatchDetailResponseData

data class liveMatchDetailUiState(
    val liveMatchDetail: UiState<MatchDetailResponseData> = UiState.Loading,
    val marketDescriptionState: UiState<MarketDescription> = UiState.Idle,
    val isRefreshing: Boolean = false
)
