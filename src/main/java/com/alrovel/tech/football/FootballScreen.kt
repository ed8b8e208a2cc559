/*
 * Draws the football home with two tabs: featured content, with top competitions, countries and
 * paged upcoming matches, and live matches. Load states, the selected tab and the paging flags
 * come from FootballViewModel's flows, while the search text and the open country dialogs stay in
 * local Compose state. Searches filter only what is already loaded. Match cards turn 1/X/2 odds
 * into bet-slip selections through oddSelection and toggle them on a BetSlipViewModel shared by
 * every screen that resolves it from the same owner.
 */
package com.alrovel.tech.football

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import com.alrovel.tech.components.EmptyState
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.BetSlipState
import com.alrovel.tech.dataModel.MajorLeagueData
import com.alrovel.tech.dataModel.MatchData
import com.alrovel.tech.screens.BetSlipViewModel
import com.alrovel.tech.screens.SameMatchBetRules
import com.alrovel.tech.utils.AppColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.alrovel.tech.components.Text

/** Statuses of a match in play, as the feeds give them. */
internal val liveStatuses = setOf("1H", "HT", "2H", "ET", "BT", "P", "LIVE")

/**
 * Football home: tab 0 shows the top competitions and countries and the upcoming matches, paged by
 * cursor; tab 1 the live matches, which the view model refreshes every 10 s while that tab shows.
 */
@Composable
fun FootballScreen(
    onMatchClick: (String, Boolean) -> Unit,
    onLeagueClick: (String) -> Unit,
    onTeamClick: (String, String) -> Unit
) {
    val context = LocalContext.current
    // Scoped to the nearest ViewModelStoreOwner, so the tab index and the loaded lists outlive
    // this composition for as long as that owner lives.
    val footballViewModel: FootballViewModel = viewModel()
    // Bound to the context as owner rather than the nearest one, so the same slip instance is seen
    // by every screen that resolves it from that context; the cast requires the context to be a
    // ViewModelStoreOwner.
    val betSlipViewModel: BetSlipViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val state by footballViewModel.uiState.collectAsState()
    val selectedTab by footballViewModel.selectedTabIndex.collectAsState()
    val betSlip by betSlipViewModel.betSlipState.collectAsState()

    // Each tab has its own query, so switching tabs keeps each tab's text and filter.
    var searchQuery by remember { mutableStateOf("") }
    var liveSearchQuery by remember { mutableStateOf("") }
    var showCountries by remember { mutableStateOf(false) }
    // Key under which the view model stores the chosen country's competitions (id or name), and
    // the name shown.
    var selectedCountry by remember { mutableStateOf<Pair<String, String>?>(null) }
    // Remembered so that one loader with SVG decoding serves every chip and card on this screen;
    // logos and flags given as SVG URLs decode through it.
    val imageLoader = remember {
        ImageLoader.Builder(context).components { add(SvgDecoder.Factory()) }.build()
    }

    // The live refresh runs only while this screen is shown on the live tab.
    DisposableEffect(Unit) {
        // Announces the stored tab on entry, since the view model keeps the last index while this
        // screen is gone.
        footballViewModel.onTabChanged(footballViewModel.selectedTabIndex.value)
        // -1 is not a tab index; it tells the view model that neither tab is on screen.
        onDispose { footballViewModel.onTabChanged(-1) }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.grayBackground)) {
        // The live list, once loaded, is newer than the count that came with the top data.
        val liveCount = (state.liveMatchesState as? UiState.Success)?.data?.matches?.size
            ?: (state.topSectionState as? UiState.Success)?.data?.nombreLive
        // Badge example: the top data says 12 live and the loaded live list has 9, so the tab
        // shows (9). The unfiltered list is counted, so a live search leaves the badge unchanged.
        TabRow(selectedTabIndex = selectedTab, containerColor = Color.White, contentColor = AppColors.blue) {
            listOf("À la une", "En Direct").forEachIndexed { index, label ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { footballViewModel.updateSelectedTab(index) },
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(label, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                            // The count shows on the live tab only, and not at all while neither
                            // source has loaded.
                            if (index == 1 && liveCount != null) Text(" ($liveCount)", color = AppColors.error, fontSize = 13.sp)
                        }
                    }
                )
            }
        }

        // Any index other than 1 shows the featured tab.
        if (selectedTab == 1) {
            SearchField(liveSearchQuery, { liveSearchQuery = it }, {
                Text("Chercher un match en direct...", color = AppColors.textSecondary.copy(alpha = 0.7f), fontSize = 12.sp)
            })
            // weight(1f) gives the list the height left under the tabs and the search field, which
            // the lazy list inside needs in order to be bounded.
            Box(modifier = Modifier.weight(1f)) {
                // No paging arguments are passed, so the live list never shows a load-more row.
                FeaturedTabContent(
                    uiState = state.liveMatchesState.filtered(liveSearchQuery),
                    imageLoader = imageLoader,
                    onRetry = footballViewModel::loadLiveMatches,
                    onMatchClick = onMatchClick,
                    onLeagueClick = onLeagueClick,
                    onTeamClick = onTeamClick,
                    betSlipViewModel = betSlipViewModel,
                    betSlip = betSlip
                )
            }
        } else {
            SearchField(searchQuery, { searchQuery = it }, {
                Text("Rechercher équipe, pays, ligue...", color = AppColors.textSecondary.copy(alpha = 0.7f), fontSize = 12.sp)
            })
            (state.topSectionState as? UiState.Success)?.data?.let { top ->
                LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Competition chips open the league by id; a null list draws an empty row.
                    items(top.topCompet.orEmpty()) { compet ->
                        Chip(compet.name, compet.logo, imageLoader) { onLeagueClick(compet.id) }
                    }
                }
                LazyRow(
                    modifier = Modifier.padding(top = 8.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A fixed first chip that opens the full country list dialog.
                    item { Chip("Tous les pays", null, imageLoader) { showCountries = true } }
                    items(top.topPays.orEmpty()) { pays ->
                        Chip(pays.name, pays.logo, imageLoader) {
                            // Top countries use their id as the key; it is passed to
                            // loadCompetitionsForTopCountry and read back from
                            // competitionsByCountry below.
                            selectedCountry = pays.id to pays.name
                            footballViewModel.loadCompetitionsForTopCountry(pays.id)
                        }
                    }
                }
            }
            Box(modifier = Modifier.weight(1f)) {
                // Featured matches get the paging flags, so this list can ask for more pages as it
                // scrolls.
                FeaturedTabContent(
                    uiState = state.featuredMatchesState.filtered(searchQuery),
                    imageLoader = imageLoader,
                    onRetry = footballViewModel::loadFeaturedMatches,
                    onMatchClick = onMatchClick,
                    onLeagueClick = onLeagueClick,
                    onTeamClick = onTeamClick,
                    betSlipViewModel = betSlipViewModel,
                    betSlip = betSlip,
                    hasMore = state.featuredHasMore,
                    isLoadingMore = state.featuredLoadingMore,
                    loadMoreError = state.featuredError,
                    onLoadMore = footballViewModel::loadMoreFeaturedMatches
                )
            }
        }
    }

    if (showCountries) {
        // loadAllCountries skips a load running or done, so opening the dialog retries a failed one.
        LaunchedEffect(Unit) { footballViewModel.loadAllCountries() }
        // Choosing a country closes this dialog first, so only the competitions dialog stays open.
        ListDialog("Tous les pays", state.allCountriesState, { showCountries = false }) { pays ->
            Chip(pays.name, pays.flag, imageLoader, Modifier.fillMaxWidth()) {
                showCountries = false
                // Countries from the full list use their name as both key and title, and the view
                // model is given the name.
                selectedCountry = pays.name to pays.name
                footballViewModel.loadCompetitionsForFullCountry(pays.name)
            }
        }
    }

    // Until the view model has an entry under the key, the dialog shows Loading; closing it clears
    // selectedCountry.
    selectedCountry?.let { (key, name) ->
        ListDialog(name, state.competitionsByCountry[key] ?: UiState.Loading, { selectedCountry = null }) { competition ->
            LeagueMatchItem(
                competition = competition,
                leagueId = "",
                onLeagueClick = onLeagueClick,
                onDismiss = { selectedCountry = null },
                imageLoader = imageLoader
            )
        }
    }
}

/** Keeps the matches whose teams, league or country contain the query. */
private fun UiState<MajorLeagueData>.filtered(query: String): UiState<MajorLeagueData> {
    // Example: " real " trims to "real" and keeps a match whose home team contains "Real", with
    // case ignored; null names never match.
    val q = query.trim()
    // An empty query, or any state other than Success, passes through unchanged, so loaders and
    // errors still show while searching.
    if (q.isEmpty() || this !is UiState.Success) return this
    // A null match list stays null; only the matches change, and the rest of the data is copied as
    // it is.
    return UiState.Success(data.copy(matches = data.matches?.filter { match ->
        listOf(match.teams?.home?.name, match.teams?.away?.name, match.league?.name, match.league?.country)
            .any { it?.contains(q, ignoreCase = true) == true }
    }))
}

@Composable
internal fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: @Composable () -> Unit,
    // The null description marks the search icon as decorative; "Effacer" names the clear action.
    leadingIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.blue.copy(alpha = 0.6f))
    },
    clearIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = "Effacer", modifier = Modifier.size(16.dp)) }
) {
    // The clear button appears only when there is text, and it empties the field through
    // onValueChange, so the caller's state stays the single source.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = { if (value.isNotEmpty()) IconButton(onClick = { onValueChange("") }) { clearIcon() } },
        singleLine = true,
        textStyle = TextStyle(fontSize = 13.sp),
        shape = RoundedCornerShape(24.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            focusedBorderColor = AppColors.blue,
            unfocusedBorderColor = AppColors.blueSoft
        )
    )
}

@Composable
private fun Chip(label: String, image: String?, imageLoader: ImageLoader, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A Surface with onClick makes the whole chip the tap target.
    Surface(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Without an image URL a globe icon stands in, as it does for the all-countries chip.
            if (image != null) {
                AsyncImage(model = image, contentDescription = null, imageLoader = imageLoader, modifier = Modifier.size(18.dp))
            } else {
                Icon(Icons.Default.Public, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.blue)
            }
            Spacer(Modifier.width(6.dp))
            // Labels are cut to one line, so every chip keeps the same height.
            Text(label, color = AppColors.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        }
    }
}

/**
 * A list of match cards in any load state; where paging is given, the last row asks for the next
 * page as soon as it shows, or offers a retry after a failed page.
 */
@Composable
fun FeaturedTabContent(
    uiState: UiState<MajorLeagueData>,
    imageLoader: ImageLoader,
    onRetry: () -> Unit,
    onMatchClick: (String, Boolean) -> Unit,
    onLeagueClick: (String) -> Unit,
    onTeamClick: (String, String) -> Unit,
    betSlipViewModel: BetSlipViewModel,
    betSlip: BetSlipState,
    hasMore: Boolean = false,
    isLoadingMore: Boolean = false,
    loadMoreError: String? = null,
    onLoadMore: () -> Unit = {}
) {
    // Idle and Loading both fall to the full-screen loader.
    when (uiState) {
        is UiState.Success -> {
            val matches = uiState.data.matches.orEmpty()
            // A search filters the loaded pages: while more are coming, the list keeps asking.
            if (matches.isEmpty() && !hasMore && !isLoadingMore) {
                // Example: a search that matches nothing on the first page while hasMore is true
                // shows only the loading row, which fetches the next page, until a match appears
                // or the pages run out.
                EmptyState("Aucun match disponible", Icons.Default.SportsSoccer)
            } else LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(matches) { match ->
                    MatchCard(match, imageLoader, onMatchClick, onLeagueClick, onTeamClick, betSlipViewModel, betSlip)
                }
                // The footer row exists while more pages remain, while a page is loading, or after
                // the last page failed.
                if (hasMore || isLoadingMore || loadMoreError != null) item {
                    Box(modifier = Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                        // A failed page shows its message as a retry button instead of the
                        // spinner. The spinner branch then leaves composition, so a failure is not
                        // retried on its own. While that branch is shown, the effect asks on entry
                        // and again each time a load ends with the row still visible.
                        if (loadMoreError != null && !isLoadingMore) {
                            TextButton(onClick = onLoadMore) { Text(loadMoreError, color = AppColors.blue) }
                        } else {
                            // Keyed on the load, not on the shown count, which a search can keep unchanged.
                            LaunchedEffect(isLoadingMore) { if (!isLoadingMore) onLoadMore() }
                            // The spinner shows while the next page is being asked for or loaded.
                            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = AppColors.blue)
                        }
                    }
                }
            }
        }
        is UiState.Error -> ErrorView(uiState.message, onRetry)
        else -> FullScreenLoader()
    }
}

@Composable
private fun MatchCard(
    match: MatchData,
    imageLoader: ImageLoader,
    onMatchClick: (String, Boolean) -> Unit,
    onLeagueClick: (String) -> Unit,
    onTeamClick: (String, String) -> Unit,
    betSlipViewModel: BetSlipViewModel,
    betSlip: BetSlipState
) {
    // A match without a fixture id draws nothing, since the id is needed for navigation and for
    // selection keys.
    val matchId = match.fixtureId?.toString() ?: return
    val isLive = match.status in liveStatuses
    // When the league has no id, an empty league id is passed on to league and team clicks.
    val leagueId = match.league?.id?.toString().orEmpty()
    // The click hands over the id and whether the status counted as live.
    Card(
        onClick = { onMatchClick(matchId, isLive) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null logo URL leaves an empty 16 dp slot, so the names stay aligned.
                AsyncImage(model = match.league?.logo, contentDescription = null, imageLoader = imageLoader, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(6.dp))
                // Shows "country • league", leaving out whichever part is null.
                Text(
                    text = listOfNotNull(match.league?.country, match.league?.name).joinToString(" • "),
                    modifier = Modifier.weight(1f).clickable { onLeagueClick(leagueId) },
                    color = AppColors.textSecondary,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Live matches show the status and minute, such as "2H 67'", with 0 for a missing
                // minute; other matches show the kickoff time.
                Text(
                    text = if (isLive) "${match.status} ${match.elapsed ?: 0}'" else formatKickoff(match.timestamp),
                    color = if (isLive) AppColors.error else AppColors.textSecondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The home row comes first, then the away row; scores are drawn only for live matches,
            // with 0 for a missing goal count.
            listOf(match.teams?.home to match.goals.home, match.teams?.away to match.goals.away).forEach { (team, goals) ->
                Row(modifier = Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(model = team?.logo, contentDescription = null, imageLoader = imageLoader, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    // Tapping a name opens the team only when its id is known, paired with the
                    // card's league id.
                    Text(
                        text = team?.name ?: "",
                        modifier = Modifier.weight(1f).clickable { team?.id?.let { onTeamClick(leagueId, it.toString()) } },
                        color = AppColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    if (isLive) Text("${goals ?: 0}", color = AppColors.blue, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
            val odds = match.odds
            val values = odds?.values
            // The odds row is drawn only when the market carries values.
            if (values != null) {
                Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Keyed by the market's values, as the match page keys the same outcomes.
                    listOf(Triple("1", "Home", values.homeWin), Triple("X", "Draw", values.draw), Triple("2", "Away", values.awayWin)).forEach { (label, value, odd) ->
                        val selection = odd?.let {
                            // Example key for fixture 123 before kickoff with no market id:
                            // "123|pre|1|Home|". Market 1 is the fallback, and the empty last part
                            // is the absent handicap.
                            oddSelection(matchId, if (isLive) "live" else "pre", (odds.marketId ?: 1).toString(), value, null, it,
                                "${match.teams?.home?.name} - ${match.teams?.away?.name}", odds.market, label, match.date, match.status)
                        }
                        // Odds print with two decimals and a dot, so 1.5 becomes "1.50"; a missing
                        // odd shows "-" and its button does nothing. oddSelection always sets
                        // selectionKey.
                        OddButton(label, odd?.let { String.format(Locale.US, "%.2f", it) } ?: "-",
                            selection != null && SameMatchBetRules.isSelected(betSlip.selections, selection.selectionKey!!),
                            Modifier.weight(1f)) { selection?.let { betSlipViewModel.toggleSelection(it) } }
                    }
                }
            }
        }
    }
}

/**
 * Timestamps are in seconds and are multiplied to milliseconds; the time shows in the device zone,
 * and null gives an empty string.
 */
private fun formatKickoff(timestamp: Long?): String =
    timestamp?.let { SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(it * 1000)) } ?: ""

/** A bet-slip selection keyed fixtureId|type|marketId|value|handicap, as the slip parses it. */
internal fun oddSelection(
    matchId: String, type: String, marketId: String, value: String, handicap: String?, odd: Double,
    matchTeam: String, marketName: String?, label: String, date: String?, status: String?
) = BetSelection(
    date = date,
    typeJeux = "football",
    matchId = matchId,
    selectionKey = "$matchId|$type|$marketId|$value|${handicap.orEmpty()}",
    oddValue = odd,
    matchTeam = matchTeam,
    marketName = marketName,
    status = status,
    selectionLabel = label,
    isLive = type == "live",
    stake = null
)

@Composable
internal fun OddButton(label: String, odd: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // A selected button fills blue with white text; the label takes the spare width and
    // ellipsizes, so the odd is never cut.
    Surface(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(8.dp), color = if (selected) AppColors.blue else AppColors.blueSoft) {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, modifier = Modifier.weight(1f), color = if (selected) Color.White else AppColors.textSecondary,
                fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(odd, color = if (selected) Color.White else AppColors.blue, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}
