package com.alrovel.tech.football

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.UiState
import com.alrovel.tech.screens.BetSlipViewModel
import com.alrovel.tech.utils.AppColors

/**
 * Live detail: the view model polls the match every 10 s, so the score and live odds follow it.
 * The "Regarder le match" icon plays the stream of highest priority (lowest number) when the match has one.
 */
@Composable
fun LiveMatchDetailScreen(matchId: String) {
    val context = LocalContext.current
    val viewModel: liveMatchDetailViewModel = viewModel()
    val betSlipViewModel: BetSlipViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val uiState by viewModel.uiState.collectAsState()
    val betSlip by betSlipViewModel.betSlipState.collectAsState()
    var streamUrl by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(matchId) { viewModel.loadLiveMatchDetails(matchId) }

    when (val detail = uiState.liveMatchDetail) {
        is UiState.Success -> MatchDetailContent(
            data = detail.data,
            matchId = matchId,
            type = "live",
            betSlipViewModel = betSlipViewModel,
            betSlip = betSlip,
            sameMatchFixtureId = null,
            onMarketHelp = viewModel::loadLiveMarketDescription,
            filterHint = "Filtrer les marchés live..."
        ) {
            detail.data.streamUrl?.minByOrNull { it.priority }?.let { stream ->
                IconButton(onClick = { streamUrl = stream.url }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Icon(Icons.Default.LiveTv, contentDescription = "Regarder le match", modifier = Modifier.size(20.dp),
                        tint = AppColors.error)
                }
            }
        }
        is UiState.Error -> ErrorView(detail.message) { viewModel.loadLiveMatchDetails(matchId) }
        else -> FullScreenLoader()
    }

    MarketDescriptionDialog(uiState.marketDescriptionState, viewModel::dismissMarketDescriptionDialog)
    streamUrl?.let { url -> LiveStreamPlayer(url) { streamUrl = null } }
}
