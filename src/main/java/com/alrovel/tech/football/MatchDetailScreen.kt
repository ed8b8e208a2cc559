package com.alrovel.tech.football

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.BetSlipState
import com.alrovel.tech.dataModel.MarketDescription
import com.alrovel.tech.dataModel.MarketOdd
import com.alrovel.tech.dataModel.MatchDetailResponseData
import com.alrovel.tech.dataModel.TeamInfo
import com.alrovel.tech.screens.BetSlipViewModel
import com.alrovel.tech.screens.SameMatchBetRules
import com.alrovel.tech.utils.AppColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.alrovel.tech.components.Text

/**
 * Pre-match detail: header, markets with their filter and help, odds that toggle in the
 * activity's bet slip. "Ouvrir Paris combinés" lets this match take several selections in one
 * combined ticket, where the enterprise allows it.
 */
@Composable
fun MatchDetailScreen(matchId: String) {
    val context = LocalContext.current
    val viewModel: MatchDetailViewModel = viewModel()
    val betSlipViewModel: BetSlipViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val uiState by viewModel.uiState.collectAsState()
    val betSlip by betSlipViewModel.betSlipState.collectAsState()
    var sameMatchOpen by remember { mutableStateOf(false) }

    LaunchedEffect(matchId) { viewModel.loadMatchDetails(matchId) }

    when (val detail = uiState.matchDetail) {
        is UiState.Success -> MatchDetailContent(
            data = detail.data,
            matchId = matchId,
            type = "pre",
            betSlipViewModel = betSlipViewModel,
            betSlip = betSlip,
            sameMatchFixtureId = matchId.takeIf { sameMatchOpen },
            onMarketHelp = viewModel::loadMarketDescription,
            filterHint = "Filtrer les  marchés..."
        ) {
            if (betSlipViewModel.allowMultipleBetsOnMatch && !sameMatchOpen) {
                Button(
                    onClick = {
                        sameMatchOpen = true
                        betSlipViewModel.setSameMatchCombinationFixture(matchId)
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.orange)
                ) {
                    Icon(Icons.Default.Layers, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text("Ouvrir Paris combinés")
                }
            }
        }
        is UiState.Error -> ErrorView(detail.message) { viewModel.loadMatchDetails(matchId) }
        else -> FullScreenLoader()
    }

    MarketDescriptionDialog(uiState.marketDescriptionState, viewModel::dismissMarketDescriptionDialog)
}

/** Header, market filter and markets of a match, pre-match ("pre") or live ("live"). */
@Composable
internal fun MatchDetailContent(
    data: MatchDetailResponseData,
    matchId: String,
    type: String,
    betSlipViewModel: BetSlipViewModel,
    betSlip: BetSlipState,
    sameMatchFixtureId: String?,
    onMarketHelp: (Int) -> Unit,
    filterHint: String,
    headerExtra: @Composable ColumnScope.() -> Unit
) {
    val context = LocalContext.current
    val imageLoader = remember { ImageLoader.Builder(context).components { add(SvgDecoder.Factory()) }.build() }
    val listState = rememberLazyListState()
    var filter by remember { mutableStateOf("") }
    // Funbets are pre-match markets, offered only where the enterprise runs them.
    val markets = data.odds.orEmpty().map { it to type } +
        (if (type == "pre" && betSlipViewModel.isFunbetActive) data.funbets.orEmpty().map { it to "funbet" } else emptyList())
    val shown = markets.filter { (market, _) -> (market.nameFr ?: market.name ?: "").contains(filter.trim(), ignoreCase = true) }
    val matchTeam = "${data.teams?.home?.name} - ${data.teams?.away?.name}"

    // Typing brings the filter to the top, so the markets it keeps show under it.
    LaunchedEffect(filter) { if (filter.isNotEmpty()) scrollListAfterDelay(listState) }

    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize().background(AppColors.grayBackground),
        contentPadding = PaddingValues(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                MatchHeader(data, imageLoader)
                headerExtra()
            }
        }
        item {
            SearchField(
                value = filter,
                onValueChange = { filter = it },
                placeholder = { Text(filterHint, fontSize = 12.sp) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp)) },
                clearIcon = { Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp)) }
            )
        }
        items(shown) { (market, marketType) ->
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(market.nameFr ?: market.name ?: "", modifier = Modifier.weight(1f), color = AppColors.blue,
                            fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        IconButton(onClick = { market.id?.toIntOrNull()?.let(onMarketHelp) }, modifier = Modifier.size(32.dp)) {
                            Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = "Aide sur le marché", tint = AppColors.blue)
                        }
                    }
                    MarketOdds(market, marketType, matchId, matchTeam, data, betSlipViewModel, betSlip, sameMatchFixtureId)
                }
            }
        }
        // Room below the last market, so the filter can always scroll to the top.
        item { Spacer(Modifier.height(500.dp)) }
    }
}

@Composable
private fun MarketOdds(
    market: MarketOdd,
    type: String,
    matchId: String,
    matchTeam: String,
    data: MatchDetailResponseData,
    betSlipViewModel: BetSlipViewModel,
    betSlip: BetSlipState,
    sameMatchFixtureId: String?
) {
    val values = market.values.orEmpty()
    val columns = if (values.size % 3 == 0) 3 else 2
    values.chunked(columns).forEach { row ->
        Row(modifier = Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            row.forEach { value ->
                val label = listOfNotNull(value.valueFr ?: value.value, value.handicap).joinToString(" ")
                val selection = value.odd?.toDoubleOrNull()?.let { odd ->
                    oddSelection(matchId, type, market.id.orEmpty(), value.value.orEmpty(), value.handicap ?: market.handicap, odd,
                        matchTeam, market.nameFr ?: market.name, label, data.match?.date, data.match?.status?.short)
                }
                OddButton(label, value.odd ?: "-",
                    selection != null && SameMatchBetRules.isSelected(betSlip.selections, selection.selectionKey!!),
                    Modifier.weight(1f)) { selection?.let { betSlipViewModel.toggleSelection(it, sameMatchFixtureId) } }
            }
            repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}

/** League, both teams, then the score once the match has started, or the kickoff before. */
@Composable
internal fun MatchHeader(data: MatchDetailResponseData, imageLoader: ImageLoader) {
    val status = data.match?.status
    val started = status?.short != null && status.short != "NS"
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(data.match?.league?.name ?: "", color = AppColors.textSecondary, fontSize = 12.sp)
        Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            HeaderTeam(data.teams?.home, imageLoader, Modifier.weight(1f))
            Text(
                text = if (started) "${data.score?.goals?.home ?: 0} - ${data.score?.goals?.away ?: 0}"
                else data.match?.timestamp?.let { SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(it * 1000)) } ?: "VS",
                color = AppColors.blue,
                fontSize = if (started) 26.sp else 16.sp,
                fontWeight = FontWeight.Black
            )
            HeaderTeam(data.teams?.away, imageLoader, Modifier.weight(1f))
        }
        if (started) {
            Text(listOfNotNull(status?.long, status?.elapsed?.let { "$it'" }).joinToString(" • "),
                color = if (status?.short in liveStatuses) AppColors.error else AppColors.textSecondary, fontSize = 12.sp)
        }
    }
}

@Composable
private fun HeaderTeam(team: TeamInfo?, imageLoader: ImageLoader, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        AsyncImage(model = team?.logo, contentDescription = null, imageLoader = imageLoader, modifier = Modifier.size(44.dp))
        Text(team?.name ?: "", color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** The help of a market, asked with get_market_description; Idle shows nothing. */
@Composable
internal fun MarketDescriptionDialog(state: UiState<MarketDescription>, onDismiss: () -> Unit) {
    if (state is UiState.Idle) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = null, tint = AppColors.blue)
                Spacer(Modifier.width(8.dp))
                Text("Description du marché")
            }
        },
        text = {
            when (state) {
                is UiState.Success -> Text(state.data.description ?: "")
                is UiState.Error -> Text(state.message, color = AppColors.error)
                else -> CircularProgressIndicator(color = AppColors.blue)
            }
        },
        containerColor = Color.White
    )
}
