/*
 * Shows one league's matches under a header with the league's logo, name and country, and lets the
 * user switch to another competition of the same country through a dialog. The screen keeps its
 * own match state, which is filled by loadLeagueMatches on entry, on each leagueId change and on
 * retry, and then handed to FeaturedTabContent. Tapping the country chip asks FootballViewModel to
 * load that country's competitions and opens a dialog that reads the result from the view model's
 * competitionsByCountry map. The dialog shows each competition as a LeagueMatchItem, and its list
 * has a thin scrollbar drawn by drawLazyScrollbar. ListDialog is a generic loading, error, empty
 * or list dialog built on the same UiState cases.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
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
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.MajorLeagueData
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.TopCompetFootball
import com.alrovel.tech.screens.BetSlipViewModel
import com.alrovel.tech.utils.AppColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.alrovel.tech.components.Text

/**
 * Paints a scrollbar thumb on the right edge of a lazy list, sized and placed from item counts
 * rather than pixel offsets, so items of different heights only approximate the thumb's true
 * position.
 */
fun Modifier.drawLazyScrollbar(
    state: LazyListState,
    color: Color
): Modifier = drawWithContent {

    // The list is drawn first so the thumb lands on top of the items.
    drawContent()

    val layoutInfo = state.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo

    // With nothing visible there is no thumb, and this also means totalItems is at least 1 below,
    // so the divisions never divide by zero.
    if (visibleItems.isEmpty()) return@drawWithContent

    val totalItems = layoutInfo.totalItemsCount
    val viewport = size.height

    val scrollAreaHeight = viewport

    // The thumb's share of the height equals the share of items on screen: 5 visible of 20 items
    // in a 200px viewport gives a 50px thumb.
    val thumbHeight =
        (visibleItems.size.toFloat() / totalItems) * scrollAreaHeight

    // The top of the thumb follows the index of the first visible item: index 4 of 20 in a 200px
    // viewport puts it 40px down.
    val scrollOffset =
        (state.firstVisibleItemIndex.toFloat() / totalItems) * viewport

    // A 4dp wide bar with 2dp corners, flush with the right edge of the drawn area.
    drawRoundRect(
        color = color,
        topLeft = Offset(
            x = size.width - 4.dp.toPx(),
            y = scrollOffset
        ),
        size = Size(
            width = 4.dp.toPx(),
            height = thumbHeight
        ),
        cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx())
    )
}

/**
 * onMatchClick and onTeamClick are passed straight to the tab content, while onLeagueClick is only
 * reached from the country dialog's items.
 */
@Composable
fun LeagueMatchScreen(
    leagueId: String,
    onMatchClick: (String, Boolean) -> Unit,
    onLeagueClick: (String) -> Unit,
    onTeamClick: (matchId: String, teamKey: String) -> Unit
) {
    // This scope belongs to the composition, so a retry launched in it keeps running until it ends
    // or the screen leaves composition, and it is not cancelled by a leagueId change.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val footballViewModel: FootballViewModel = viewModel()
    // The bet slip view model is scoped to the hosting context, so the screen must run in a
    // context that is a ViewModelStoreOwner, or this cast throws.
    val betSlipViewModel: BetSlipViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val state by footballViewModel.uiState.collectAsState()
    val betSlip by betSlipViewModel.betSlipState.collectAsState()

    // The match state lives only in this composition and not in a view model, so it starts again
    // at Loading whenever the screen re-enters composition.
    var uiState by remember { mutableStateOf<UiState<MajorLeagueData>>(UiState.Loading) }
    var showCountryDialog by remember { mutableStateOf(false) }
    var selectedCountryName by remember { mutableStateOf("") }
    // The SVG decoder lets vector logos and flags render, and this one loader is shared by the
    // header, the tab content and the dialog.
    val imageLoader = remember {
        ImageLoader.Builder(context)
            .components { add(SvgDecoder.Factory()) }
            .build()
    }

    // The request runs in this effect's coroutine, so a change of leagueId cancels the one
    // already running before the new request starts.
    LaunchedEffect(leagueId) {
        loadLeagueMatches(this, leagueId) { uiState = it }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.grayBackground)) {
        if (uiState is UiState.Success) {
            // The header takes its league from the first match, so a null or empty match list
            // shows no header even on success.
            val leagueInfo = (uiState as UiState.Success<MajorLeagueData>).data.matches?.firstOrNull()?.league
            leagueInfo?.let { league ->
                Surface(modifier = Modifier.fillMaxWidth(), color = Color.White, shadowElevation = 2.dp) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Logo League avec style "Badge"
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Brush.linearGradient(listOf(AppColors.blueSoft, Color.White)))
                                .padding(4.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            AsyncImage(model = league.logo, contentDescription = null, imageLoader = imageLoader)
                        }
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = league.name ?: "Ligue",
                            modifier = Modifier.weight(1f),
                            color = AppColors.blue,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // A null country becomes blank, and a blank country gets no chip.
                        val countryName = league.country ?: ""
                        // "World", in any letter case, is not treated as a country, so
                        // international leagues have no country chip.
                        if (countryName.isNotBlank() && !countryName.equals("World", true)) {
                            Surface(
                                modifier = Modifier.clickable {
                                    selectedCountryName = countryName
                                    // The load is requested before the dialog opens, and until the
                                    // view model stores an entry under this name the dialog shows
                                    // a spinner.
                                    footballViewModel.loadCompetitionsForFullCountry(countryName)
                                    showCountryDialog = true
                                },
                                shape = RoundedCornerShape(16.dp),
                                color = AppColors.blue.copy(alpha = 0.08f)
                            ) {
                                Text(
                                    text = countryName.uppercase(),
                                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                                    color = AppColors.blue,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                        }
                    }
                }
            }
        }

        // weight(1f) gives the tab content all the height left below the header, whether or not
        // the header is shown.
        Box(modifier = Modifier.weight(1f)) {
            FeaturedTabContent(
                uiState = uiState,
                imageLoader = imageLoader,
                onRetry = { loadLeagueMatches(scope, leagueId) { uiState = it } },
                onMatchClick = onMatchClick,
                onLeagueClick = { },
                onTeamClick = onTeamClick,
                betSlipViewModel = betSlipViewModel,
                betSlip = betSlip
            )
        }
    }

    // The dialog reads the view model state on every recomposition, so it moves from spinner to
    // list or error as soon as that country's entry changes.
    if (showCountryDialog) {
        // A country with no entry in the map yet counts as Loading.
        val countryState = state.competitionsByCountry[selectedCountryName] ?: UiState.Loading
        // Because this is remembered inside the branch, the scroll position is forgotten when the
        // dialog closes and starts at the top each time it opens.
        val listState = rememberLazyListState()
        // The header flag comes from the first competition in the list, and while loading, on
        // error or on an empty list the globe icon appears instead.
        val flagUrl = (countryState as? UiState.Success)?.data?.firstOrNull()?.flag

        AlertDialog(
            onDismissRequest = { showCountryDialog = false },
            confirmButton = { TextButton(onClick = { showCountryDialog = false }) { Text("FERMER") } },
            title = {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(modifier = Modifier.size(60.dp).clip(CircleShape).background(AppColors.grayBackground), contentAlignment = Alignment.Center) {
                        if (flagUrl != null) {
                            AsyncImage(model = flagUrl, contentDescription = null, imageLoader = imageLoader, modifier = Modifier.fillMaxSize().clip(CircleShape), contentScale = ContentScale.Crop)
                        } else {
                            Icon(Icons.Default.Public, null, modifier = Modifier.size(30.dp), tint = AppColors.blue)
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                    Text(selectedCountryName, color = AppColors.blue, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
                    Text("Compétitions disponibles", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
            },
            text = {
                Box(modifier = Modifier.heightIn(max = 200.dp).fillMaxWidth()) {
                    when (countryState) {
                        is UiState.Loading -> Box(modifier = Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.blue) }
                        is UiState.Error -> Text("Erreur de chargement", modifier = Modifier.fillMaxWidth().padding(20.dp), textAlign = TextAlign.Center)
                        is UiState.Success -> {
                            val items = (countryState as UiState.Success).data
                            // A successful but empty list shows a search-off icon and message in
                            // place of the list.
                            if (items.isEmpty()) {
                                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                    Icon(Icons.Default.SearchOff, null, modifier = Modifier.size(48.dp), tint = Color.LightGray)
                                    Text("Aucune compétition trouvée", color = AppColors.textSecondary)
                                }
                            } else {
                                LazyColumn(
                                    state = listState,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .drawLazyScrollbar(
                                            state = listState,
                                            color = AppColors.blue.copy(alpha = 0.3f)
                                        ),
                                    contentPadding = PaddingValues(
                                        start = 8.dp,
                                        top = 8.dp,
                                        end = 12.dp,     // espace pour scrollbar
                                        bottom = 8.dp
                                    ),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    // Each item receives the screen's leagueId so it can mark and
                                    // disable the league already on screen.
                                    items(items) { competition ->
                                        LeagueMatchItem(
                                            competition = competition,
                                            leagueId = leagueId,
                                            onLeagueClick = onLeagueClick,
                                            onDismiss = { showCountryDialog = false },
                                            imageLoader = imageLoader)
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            },
            shape = RoundedCornerShape(24.dp),
            containerColor = Color.White
        )
    }
}

/**
 * Launches one fetch that reports Loading, then either Success or Error, through onUpdate. For
 * example, a response with success set but a null data field is reported as an Error.
 */
private fun loadLeagueMatches(scope: CoroutineScope, leagueId: String, onUpdate: (UiState<MajorLeagueData>) -> Unit) {
    scope.launch {
        onUpdate(UiState.Loading)
        try {
            // A null baseUrl throws here, and the catch below reports it as "Erreur réseau", like
            // any other failure.
            val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
            val response = api.getLeagueMatchFootball(mapOf("league_id" to leagueId))
            // Success needs both the success flag and non-null data, and a failed response without
            // a message falls back to "Erreur".
            if (response.success && response.data != null) onUpdate(UiState.Success(response.data))
            else onUpdate(UiState.Error(response.message ?: "Erreur"))
        } catch (e: Exception) {
            // Cancellation is passed on rather than reported, so a request cancelled by a leagueId
            // change does not write an Error over the state of the newer request.
            if (e is CancellationException) throw e
            onUpdate(UiState.Error("Erreur réseau"))
        }
    }
}

/**
 * One competition of the country dialog. The league already shown carries the "ACTUELLE" badge and
 * does nothing when tapped; any other closes the dialog and opens its league.
 */
@Composable
fun LeagueMatchItem(
    competition: TopCompetFootball,
    leagueId: String,
    onLeagueClick: (String) -> Unit,
    onDismiss: () -> Unit,
    imageLoader: ImageLoader
) {
    // Plain string equality with the screen's leagueId decides the highlight, the text colour, the
    // badge and whether the row can be tapped.
    val isCurrent = competition.id == leagueId
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = if (isCurrent) AppColors.blue.copy(alpha = 0.1f) else Color.Transparent,
        modifier = Modifier.fillMaxWidth().clickable(enabled = !isCurrent) {
            // The dialog's visibility flag is cleared before the caller is asked to open the
            // chosen league.
            onDismiss()
            onLeagueClick(competition.id)
        }
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(model = competition.logo, contentDescription = null, imageLoader = imageLoader, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(12.dp))
            // Names are always shown in upper case, in blue for the current league and in the
            // primary text colour otherwise.
            Text(
                text = competition.name.uppercase(),
                modifier = Modifier.weight(1f),
                color = if (isCurrent) AppColors.blue else AppColors.textPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            if (isCurrent) {
                // The padding around the 8sp label sets the badge size.
                Surface(shape = RoundedCornerShape(6.dp), color = AppColors.blue) {
                    Text("ACTUELLE", modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp), color =
                        Color.White, fontSize = 8.sp, fontWeight = FontWeight.Black)
                }
            }
        }
    }
}

/** A dialog listing a loaded list: countries, or a country's competitions. */
@Composable
internal fun <T> ListDialog(title: String, state: UiState<List<T>>, onDismiss: () -> Unit, row: @Composable (T) -> Unit) {
    // Both the button and a tap outside call onDismiss, so the caller owns the visibility flag and
    // must clear it there.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Fermer", color = AppColors.blue, fontWeight = FontWeight.Bold) }
        },
        title = { Text(title, color = AppColors.blue, fontWeight = FontWeight.ExtraBold) },
        text = {
            Box(modifier = Modifier.heightIn(max = 380.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Loading, and any state that is neither Success nor Error, shows a spinner. An
                // empty success list shows the message, and anything else becomes a lazy list that
                // calls row once per element, all inside a box capped at 380dp high.
                when (state) {
                    is UiState.Success ->
                        if (state.data.isEmpty()) Text("Aucune compétition trouvée", color = AppColors.textSecondary)
                        else LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) { items(state.data) { row(it) } }
                    is UiState.Error -> Text("Erreur de chargement")
                    else -> CircularProgressIndicator(color = AppColors.blue)
                }
            }
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = Color.White
    )
}
