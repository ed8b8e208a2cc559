/*
 * Shows the matches of one team within one league, plus a header for that team and a dialog that
 * lists the competitions of the team's country. The matches are fetched directly through the
 * Retrofit API service and kept in local `uiState`. That state feeds both the header and the list,
 * which is drawn by `FeaturedTabContent`. The country dialog instead reads
 * `FootballViewModel.uiState.competitionsByCountry`, which is filled by
 * `loadCompetitionsForFullCountry`. Only one fetch runs at a time, because each call to
 * `loadTeamMatches` cancels the job kept in `loadJob` before starting a new one.
 */
package com.alrovel.tech.football

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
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
import com.alrovel.tech.screens.BetSlipViewModel
import com.alrovel.tech.utils.AppColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.alrovel.tech.components.Text

/**
 * `onTeamClick` is only forwarded for teams other than `teamId`. `onLeagueClick` is called both
 * from the match list and from the country dialog, where it receives the chosen competition id as
 * a string.
 */
@Composable
fun TeamMatchScreen(
    leagueId: String,
    teamId: String,
    onMatchClick: (String, Boolean) -> Unit,
    onLeagueClick: (String) -> Unit,
    onTeamClick: (String, String) -> Unit
) {
    // This scope is tied to the composition, so the fetch job launched in it is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // The context builds the SVG image loader. It is also cast to `ViewModelStoreOwner`, so the
    // bet slip ViewModel lives at that owner's level rather than at this screen's level.
    val context = LocalContext.current

    // --- ViewModels ---
    val footballViewModel: FootballViewModel = viewModel()

    // BetSlipViewModel rattaché à l'activité (le contexte)
    val betSlipViewModel: BetSlipViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    // This is kept as a `State` and not delegated; it is only read through `.value` inside the
    // dialog branch.
    val footballState = footballViewModel.uiState.collectAsState()
    // The bet slip is passed down to the match list together with its ViewModel.
    val betSlipState by betSlipViewModel.betSlipState.collectAsState()

    // The screen starts in Loading, so the list shows its loading state until the first response
    // arrives.
    var uiState by remember { mutableStateOf<UiState<MajorLeagueData>>(UiState.Loading) }
    // `showCountryDialog` and `selectedCountryName` are always set together by the badge click.
    // The dialog uses the name as its key into `competitionsByCountry`.
    var showCountryDialog by remember { mutableStateOf(false) }
    var selectedCountryName by remember { mutableStateOf("") }
    // This holds the current fetch so a new call can cancel it. It stays null until the first
    // `loadTeamMatches`.
    var loadJob by remember { mutableStateOf<Job?>(null) }

    // Chargeur d'images SVG
    val imageLoader = remember {
        // The SVG decoder lets team logos, flags and competition logos in SVG format render. The
        // loader is remembered, so one instance is built and shared by every `AsyncImage` here.
        ImageLoader.Builder(context)
            .components { add(SvgDecoder.Factory()) }
            .build()
    }

    // Sends `league_id` and `team_id` to the team-match endpoint. Success needs both
    // `response.success` and non-null `data`. Any other response becomes an Error carrying the
    // server message, or "Aucun match trouvé" when the message is null. Thrown exceptions become
    // "Erreur réseau", which includes the exception `!!` raises when `SessionManager.baseUrl` is
    // null.
    fun loadTeamMatches() {
        // The previous request is cancelled first so that a slower, older response cannot
        // overwrite the state set by a newer one.
        loadJob?.cancel()
        loadJob = scope.launch {
            // Loading is set inside the coroutine, so both a retry and an id change show the
            // loading state again before the request runs.
            uiState = UiState.Loading
            try {
                val baseUrl = SessionManager.baseUrl!!
                val api = RetrofitProvider.getApiService(baseUrl)
                val body = mapOf("league_id" to leagueId, "team_id" to teamId)
                val response = api.getTeamMatchFootball(body)

                if (response.success && response.data != null) {
                    uiState = UiState.Success(response.data)
                } else {
                    uiState = UiState.Error(response.message ?: "Aucun match trouvé")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than swallowed. Otherwise the generic catch
                // below would replace the newer job's state with "Erreur réseau".
                throw e
            } catch (_: Exception) {
                uiState = UiState.Error("Erreur réseau")
            }
        }
    }

    // The effect is keyed on both ids, so changing either one restarts it and refetches. The fetch
    // runs in `scope`, not in the effect's coroutine. Restarting the effect therefore does not
    // cancel it; the `loadJob` cancel inside `loadTeamMatches` does.
    LaunchedEffect(teamId,leagueId) { loadTeamMatches() }

    // --- STRUCTURE PRINCIPALE ---
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.grayBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header appears only after a successful load. During Loading or Error, only the list
        // area is shown.
        if (uiState is UiState.Success) {
            val data = (uiState as UiState.Success<MajorLeagueData>).data
            // The team and the country both come from the first match alone. A null or empty match
            // list yields null here, so no header is drawn.
            val firstMatch = data.matches?.firstOrNull()

            // The home team is chosen when its id, as a string, equals `teamId`. Any other case
            // picks the away team. For example, with `teamId` "33", home id 33 selects home and
            // home id 40 selects away.
            val myTeam = if (firstMatch?.teams?.home?.id?.toString() == teamId) {
                firstMatch?.teams?.home
            } else {
                firstMatch?.teams?.away
            }

            // `myTeam` is also null when the chosen side itself is missing, which hides the whole
            // header.
            if (myTeam != null) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    shadowElevation = 2.dp
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // LOGO DE L'ÉQUIPE
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(Brush.linearGradient(listOf(AppColors.blueSoft, Color.White)))
                                .padding(4.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The logo is loaded through the shared SVG-capable loader. A null
                            // logo simply leaves the box with its gradient background.
                            AsyncImage(
                                model = myTeam.logo,
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                imageLoader = imageLoader
                            )
                        }

                        Spacer(modifier = Modifier.width(12.dp))

                        // NOM DE L'ÉQUIPE
                        Column(modifier = Modifier.weight(1f)) {
                            // "Équipe" stands in when the team has no name. One line with ellipsis
                            // keeps long names from pushing the country badge off the row.
                            Text(
                                text = myTeam.name ?: "Équipe",
                                color = AppColors.blue,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // BADGE DE PAYS
                        val countryName = firstMatch?.league?.country ?: ""
                        // The badge is hidden for a blank country and for "World" in any letter
                        // case, so international competitions get no country dialog.
                        if (countryName.isNotBlank() && !countryName.equals("World", ignoreCase = true)) {
                            Surface(
                                shape = RoundedCornerShape(16.dp),
                                color = AppColors.blue.copy(alpha = 0.08f),
                                modifier = Modifier.clickable {
                                    // The name is stored before the dialog opens, so the dialog's
                                    // first composition already looks up the right key in
                                    // `competitionsByCountry`.
                                    selectedCountryName = countryName
                                    // This only asks the ViewModel to load. The results reach the
                                    // dialog later through `footballState`, and until then the
                                    // dialog shows Loading.
                                    footballViewModel.loadCompetitionsForFullCountry(countryName)
                                    showCountryDialog = true
                                }
                            ) {
                                Text(
                                    text = countryName.uppercase(),
                                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Black,
                                    color = AppColors.blue
                                )
                            }
                        }
                    }
                }
            }
        }

        // --- LISTE DES MATCHS ---
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The list receives the same `uiState` as the header. `onRetry` reruns the same
            // cancel-then-fetch path.
            FeaturedTabContent(
                uiState = uiState,
                imageLoader = imageLoader,
                onRetry = { loadTeamMatches() },
                onMatchClick = onMatchClick,
                onLeagueClick = onLeagueClick,
                onTeamClick = { selectedLeagueId, selectedTeamId ->
                    if (selectedTeamId != teamId) {
                        // Clicks on the team already shown are dropped, so selecting it in the
                        // list never opens this same screen again.
                        onTeamClick(selectedLeagueId, selectedTeamId)
                    }
                },
                betSlipViewModel = betSlipViewModel,
                betSlip = betSlipState
            )
        }
    }

    // --- DIALOGUE DYNAMIQUE S'OUVRANT AU CLIC SUR PAYS ---
    if (showCountryDialog) {
        // A country with no entry yet in the map is treated as Loading. This covers the gap
        // between the badge click and the ViewModel storing its first state for that name.
        val currentCountryCompetitions = footballState.value.competitionsByCountry[selectedCountryName] ?: UiState.Loading
        // This is remembered inside the `showCountryDialog` branch. It leaves composition when the
        // dialog closes, so each opening starts scrolled to the top.
        val lazyListState = rememberLazyListState()
        // Both an outside dismiss and the "FERMER" button only clear the flag. The loaded
        // competitions stay in the ViewModel's map.
        AlertDialog(
            onDismissRequest = { showCountryDialog = false },
            confirmButton = {
                TextButton(onClick = { showCountryDialog = false }) {
                    Text("FERMER", color = Color.Red, fontWeight = FontWeight.Bold)
                }
            },
            title = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header flag comes from the first competition of a successful load. With
                    // no flag, an empty list, or a Loading or Error state, the globe icon is shown
                    // instead.
                    val flagUrl = (currentCountryCompetitions as? UiState.Success)?.data?.firstOrNull()?.flag
                    Box(
                        modifier = Modifier
                            .size(60.dp)
                            .clip(CircleShape)
                            .background(AppColors.grayBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        if (flagUrl != null) {
                            AsyncImage(
                                model = flagUrl,
                                contentDescription = null,
                                imageLoader = imageLoader,
                                modifier = Modifier.fillMaxSize().clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            Icon(Icons.Default.Public, contentDescription = null, modifier = Modifier.size(30.dp), tint = AppColors.blue)
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The title shows the country name exactly as stored, while the badge showed
                    // it uppercased.
                    Text(
                        text = selectedCountryName,
                        color = AppColors.blue,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        text = "Compétitions disponibles",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            text = {
                Box(modifier = Modifier.heightIn(max = 380.dp).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // The `else` branch renders nothing for any `UiState` case other than the
                    // three handled here.
                    when (val state = currentCountryCompetitions) {
                        is UiState.Loading -> {
                            Box(modifier = Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(color = AppColors.blue)
                            }
                        }
                        is UiState.Error -> {
                            Text("Erreur de chargement", modifier = Modifier.fillMaxWidth().padding(20.dp), textAlign = TextAlign.Center)
                        }
                        is UiState.Success -> {
                            val leagues = state.data
                            // An empty successful list gets its own message, which keeps it
                            // distinct from a load error.
                            if (leagues.isEmpty()) {
                                Column(
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Icon(Icons.Default.SearchOff, contentDescription = null, modifier = Modifier.size(48.dp), tint = Color.LightGray)
                                    Text("Aucune compétition trouvée", color = AppColors.textSecondary)
                                }
                            } else {
                                // The scrollbar modifier reads the same `lazyListState` as the
                                // list, so it follows the list's scroll position.
                                LazyColumn(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .drawLazyScrollbar(lazyListState, AppColors.blue.copy(alpha = 0.3f)),
                                    state = lazyListState,
                                    contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    // A competition is marked active when its id, as a string,
                                    // equals the `leagueId` of this screen. For example,
                                    // `leagueId` "39" marks the competition with id 39.
                                    items(leagues) { comp ->
                                        val isActive = comp.id.toString() == leagueId

                                        Surface(
                                            shape = RoundedCornerShape(12.dp),
                                            color = if (isActive) AppColors.blue.copy(alpha = 0.1f) else Color.Transparent,
                                            border = if (isActive) BorderStroke(1.dp, AppColors.blue.copy(alpha = 0.3f)) else null,
                                            shadowElevation = if (isActive) 2.dp else 0.dp,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable {
                                                    // Tapping the active competition does nothing. Any
                                                    // other competition closes the dialog first and then
                                                    // passes its id to `onLeagueClick`.
                                                    if (!isActive) {
                                                        showCountryDialog = false
                                                        onLeagueClick(comp.id.toString())
                                                    }
                                                }
                                        ) {
                                            Row(
                                                modifier = Modifier.padding(12.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Box(
                                                    modifier = Modifier
                                                        .size(32.dp)
                                                        .clip(RoundedCornerShape(6.dp))
                                                        .background(Color.White)
                                                        .padding(4.dp),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    // Competition logos use the same shared SVG-capable
                                                    // loader as the team logo and flag.
                                                    AsyncImage(
                                                        model = comp.logo,
                                                        contentDescription = null,
                                                        imageLoader = imageLoader,
                                                        contentScale = ContentScale.Fit
                                                    )
                                                }
                                                Spacer(modifier = Modifier.width(12.dp))
                                                Text(
                                                    text = comp.name.uppercase(),
                                                    fontSize = 11.sp,
                                                    fontWeight = if (isActive) FontWeight.Black else FontWeight.Bold,
                                                    color = if (isActive) AppColors.blue else AppColors.textPrimary,
                                                    modifier = Modifier.weight(1f)
                                                )
                                                // The check icon is the third active marker,
                                                // alongside the tinted background with border and
                                                // the heavier blue text.
                                                if (isActive) {
                                                    Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.blue)
                                                }
                                            }
                                        }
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
