/*
 * Shows the signed-in user's tickets in a pull-to-refresh list under a rotating banner strip, with
 * a filter dialog (date range, quick periods, status) and a search dialog that finds a ticket by
 * typed number or scanned 1D barcode. MesTicketsScreen keeps all screen state in remembered
 * MutableState holders. It passes those holders, not their values, to the top-level helpers, which
 * write results back from coroutines started in the screen's scope. Every reload goes through
 * loadTickets, which builds its request from a TicketFilter snapshot of start date, end date and
 * status, and moves uiState between Loading, Success and Error. searchTicketByNumber asks the
 * server for the ticket's detail first and navigates through onTicketClick only when the server
 * confirms it. Banner bitmaps come from a SessionManager flow that the screen asks to refresh on
 * entry and every five minutes.
 */
package com.alrovel.tech.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.alrovel.tech.components.EmptyState
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.SimpleDatePicker
import com.alrovel.tech.components.UiState
import com.alrovel.tech.components.getTodayFormatted
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.AppColors
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.alrovel.tech.components.Text
import androidx.compose.runtime.MutableState
import com.alrovel.tech.components.formatDateForApi
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.State
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.TextButton
import com.alrovel.tech.components.DateSelectorButton
import com.alrovel.tech.components.getDateDaysAgo
import com.alrovel.tech.components.todayFormatted
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material.icons.filled.Clear
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.outlined.FilterList as OutlinedFilterList

/**
 * A helper started from a click can write its result after the click handler has returned, because
 * it receives the state holders themselves. The holders survive recomposition but not leaving the
 * screen: coming back recreates them with today as both dates, no status and uiState at Loading.
 * Tapping a ticket, or a confirmed search, reports the ticket id through onTicketClick.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun MesTicketsScreen(onTicketClick: (String) -> Unit = {}) {
    val blue = AppColors.blue
    val orange = AppColors.orange
    // Tied to the composition, so every coroutine the helpers launch through it is cancelled when
    // the screen leaves.
    val scope = rememberCoroutineScope()
    // Starts at Loading, so the first frame shows the full-screen loader until the initial load
    // below replaces it with Success or Error.
    var uiState = remember { mutableStateOf<UiState<List<RecentTicket>>>(UiState.Loading) }
    // Set to true by onRefresh and cleared in the finally block of loadTickets' coroutine, so the
    // indicator hides after success, error and cancellation alike.
    var refreshing = remember { mutableStateOf(false) }
    val context = LocalContext.current


    var showSearchDialog = remember { mutableStateOf(false) }
    // Drives the spinner and the disabled state of the search dialog's confirm button;
    // searchTicketByNumber sets it before its request and clears it in finally.
    var isSearchingTicket = remember { mutableStateOf(false) }
    // Both dates start as today, so the first load asks for today's tickets only; the filter badge
    // compares the start date against today to decide whether to show.
    var dateDebut = remember { mutableStateOf(getTodayFormatted()) }
    var dateFin = remember { mutableStateOf(getTodayFormatted()) }
    // Null means no status filter: loadTickets then sends no status key at all, and the Tous chip
    // shows as selected.
    var selectedStatus = remember { mutableStateOf<String?>(null) }
    var showDatePickerDebut = remember { mutableStateOf(false) }
    // Each date picker has its own flag, so opening one never opens the other.
    var showDatePickerFin = remember { mutableStateOf(false) }

    // Collected as State, so both the pager's page count and the auto-scroll effect key follow
    // each new banner list the flow emits.
    val banners = SessionManager.bannerBitmapFlow.collectAsState()

    // Runs on every recomposition of the screen, not only when the banner list changes.
    println("🎯 Banners reçues : ${banners.value.size}")

    // ✅ rememberPagerState dépend de la LISTE DYNAMIQUE
    val pagerState = rememberPagerState(pageCount = { banners.value.size })
    // ✅ Forcer refresh au démarrage
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into the composition and is not repeated on
        // recomposition.
        SessionManager.forceRefresh(context)
    }
    // ✅ Refresh automatique périodique
    LaunchedEffect(true) {
        // The loop lives as long as the screen is composed; leaving the screen cancels the
        // effect's coroutine at its next delay, which ends the periodic refresh.
        while (true) {
            // The first periodic refresh comes 300000 ms after entry, on top of the one already
            // done by the effect above.
            delay(300000L) // 5min

            SessionManager.forceRefresh(context)
        }
    }

    // ✅ Auto-scroll si +1 bannière
    LaunchedEffect(banners.value.size) {
        // With zero or one banner there is nothing to rotate, and returning here also keeps the
        // modulo below from dividing by zero. Because the effect is keyed on the size, a change in
        // banner count cancels the running loop and starts a new one.
        if (banners.value.size <= 1) return@LaunchedEffect
        while (true) {
            delay(5000L)
            // Wraps around to the first banner: with 3 banners and the pager on page 2, (2 + 1) %
            // 3 gives 0.
            val next = (pagerState.currentPage + 1) % banners.value.size
            // animateScrollToPage suspends until the animation ends, so the next 5000 ms wait
            // starts after the scroll rather than overlapping it.
            pagerState.animateScrollToPage(next)
        }
    }

    // Opens FilterTicketsDialog; the dialog closes itself through onDismiss after apply, reset or
    // a quick choice.
    var showFilters = remember { mutableStateOf(false) }

    // Read on each recomposition; a null user leaves userId null, which makes every loadTickets
    // call set an Error state instead of sending a request.
    val user = SessionManager.userInfo
    val userId = user?.id

    // The scan result goes straight to searchTicketByNumber and does not pass through the dialog's
    // text field.
    val barcodeLauncher =
        rememberLauncherForActivityResult(ScanContract()) {
            // contents is null when the scan is cancelled or yields nothing, and then no search is
            // started.
            if (it.contents != null) {
                val code = it.contents
                searchTicketByNumber(scope, isSearchingTicket, onTicketClick, showSearchDialog, code)
            }
        }

    // Search Dialog
    if (showSearchDialog.value) {
        // Composed only while showSearchDialog is true. Closing it removes it from the
        // composition, so the typed number is dropped and the dialog reopens empty.
        SearchTicketDialog(
            onDismiss = { showSearchDialog.value = false },
            onSearch = { number ->
                searchTicketByNumber(scope, isSearchingTicket, onTicketClick, showSearchDialog, number)
            },
            onScanClick = {


                barcodeLauncher.launch(
                    ScanOptions().apply {
                        // Limits the scanner to one-dimensional barcode formats, so QR and other
                        // 2D codes are not read.
                        setDesiredBarcodeFormats(ScanOptions.ONE_D_CODE_TYPES)
                        setPrompt(
                            "FLASH💡: Appuyez sur VOLUME HAUT\nPlacez le code-barres dans le cadre" +
                                    "\n\n\n\n\n\n",
                        )
                        setBeepEnabled(true)
                        // Asks the scanner to return an image of the decoded barcode along with
                        // its contents.
                        setBarcodeImageEnabled(true)
                        setOrientationLocked(false)
                    },
                )
            },
            isSearching = isSearchingTicket.value,
        )
    }


    // 1) Chargement initial
    LaunchedEffect(Unit) {
        // Takes its filter from the date and status states at launch; on a fresh entry that is
        // today for both dates and no status.
        loadTickets(
            userId,
            scope,
            uiState,
            refreshing,
            TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value),
        )
    }

    // 2) État du PullRefresh
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = refreshing.value,
            onRefresh = {
                refreshing.value = true
                loadTickets(
                    userId,
                    scope,
                    uiState,
                    refreshing,
                    TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value),
                )
            },
        )

    // The outer box lets the refresh indicator and both date pickers, drawn after the state
    // switch, sit above whatever the current state shows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart, // PA box anchor = Top-Start
    ) {

        // Idle and Loading show the same loader, and Error offers a retry. Only Success shows the
        // banners, toolbar and list.
        when (val state = uiState.value) {
            is UiState.Idle -> FullScreenLoader("Chargement des tickets...")

            is UiState.Loading ->
                FullScreenLoader("Chargement des tickets...")

            is UiState.Error ->
                ErrorView(state.message) {
                    // Retries with the filter the states hold now, so a failed filtered load is
                    // retried with the same dates and status.
                    loadTickets(
                        userId,
                        scope,
                        uiState,
                        refreshing,
                        TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value),
                    )
                }

            is UiState.Success -> {

                // pullRefresh is attached only inside the Success branch, so the loader and error
                // views have no pull gesture.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopStart, // PA box anchor = Top-Start
                ) {

                    Column(modifier = Modifier.fillMaxSize()) {
                        // The banner card is left out entirely while the flow holds no bitmaps, so
                        // the pager is never built with zero pages.
                        if (banners.value.isNotEmpty()) {
                            // aspectRatio(6f) comes after the padding, so it applies to the padded
                            // width. On a 360 dp wide screen the 16 dp of side padding leaves 344
                            // dp, giving a card about 57 dp high.
                            Card(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 2.dp)
                                        .aspectRatio(6f),
                                shape = RoundedCornerShape(10.dp),
                                colors = CardDefaults.cardColors(containerColor = Color.LightGray),
                            ) {
                                HorizontalPager(
                                    state = pagerState,
                                    modifier = Modifier.fillMaxSize(),
                                ) { page ->
                                    val bitmap = banners.value[page]
                                    // Keyed on the bitmap, so the ImageBitmap wrapper is made once
                                    // per banner and reused across recompositions and page swipes.
                                    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
                                    // Crop fills the 6:1 card and trims whatever part of the
                                    // banner falls outside it, keeping the centre.
                                    Image(
                                        bitmap = imageBitmap,
                                        contentDescription = "Bannière ${page + 1} / ${banners.value.size}",
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop,
                                        alignment = Alignment.Center,
                                    )
                                }
                            }
                        }


                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = 0.dp,
                                        bottom = 0.dp,
                                    ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Invisible placeholder: with SpaceBetween the first child sits at the
                            // start and the last at the end, which pushes the icon group to the
                            // right edge.
                            Text(
                                text = "",
                                fontSize = 1.sp,
                            )
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Bouton de recherche
                                IconButton(
                                    onClick = { showSearchDialog.value = true },
                                    modifier = Modifier.size(40.dp),
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Search,
                                        contentDescription = "Rechercher un ticket",
                                        tint = MaterialTheme.colorScheme.primary,
                                        modifier = Modifier.size(24.dp),
                                    )
                                }
                                // Bouton Filtres
                                IconButton(
                                    onClick = {
                                        showFilters.value = true
                                    },
                                    modifier = Modifier.size(40.dp),
                                ) {
                                    // Only the start date and the status count here, so a range
                                    // that starts today shows no badge even when its end date
                                    // differs.
                                    BadgedBox(
                                        // Badge orange quand un statut est sélectionné
                                        // ou que la date de début n’est pas aujourd’hui.
                                        badge = {
                                            if (selectedStatus.value != null ||
                                                dateDebut.value != getTodayFormatted()
                                            ) {
                                                // A Badge with empty content draws as a small dot
                                                // with no number.
                                                Badge(containerColor = AppColors.orange) {}
                                            }
                                        },
                                    ) {
                                        Icon(
                                            imageVector = Icons.Default.FilterAlt,
                                            contentDescription = "Filtrer",
                                            tint = MaterialTheme.colorScheme.primary,
                                            modifier = Modifier.size(24.dp),
                                        )
                                    }
                                }
                            }
                        }
                        // An empty list replaces the whole list area with the empty-state view,
                        // count header included.
                        if (state.data.isEmpty()) {
                            EmptyState(
                                "Aucun ticket trouvé",
                                icon = Icons.Default.ReceiptLong,
                            )
                        } else {
                            val tickets = state.data
                            // weight(1f) gives the list the height left under the banner and
                            // toolbar, so it scrolls inside that space instead of stretching the
                            // column.
                            LazyColumn(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                contentPadding =
                                    PaddingValues(
                                        start = 10.dp,
                                        end = 10.dp,
                                        bottom = 16.dp,
                                    ),

                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                item {
                                    // Header row: the ticket count, then one date when start and
                                    // end match, otherwise the range, as in 12 ticket(s) • start -
                                    // end.
                                    Text(

                                        text =
                                            "${tickets.size} ticket(s) • " +
                                                    if (dateDebut.value == dateFin.value) {
                                                        dateDebut.value
                                                    } else {
                                                        "${dateDebut.value} - ${dateFin.value}"
                                                    },
                                        modifier = Modifier.padding(bottom = 4.dp),
                                        color = AppColors.textSecondary,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // Maps each server record to TicketCard's UI model; a click passes
                                // the ticket_id string, the same kind of identifier the search
                                // path sends to onTicketClick.
                                items(tickets) { t ->
                                    TicketCard(
                                        state =
                                            TicketUiState(
                                                number = t.ticket_id,
                                                total = t.amount,
                                                possibleWin = t.possible_win,
                                                statusId = t.status,
                                                createdAt = t.placed_at,
                                            ),
                                        actions = TicketUiActions(onClick = { onTicketClick(t.ticket_id) }),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Drawn in the outer box after the content, so it overlays the top centre in every state;
        // it only reflects refreshing and the gesture state.
        PullRefreshIndicator(
            refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.White,
            contentColor = AppColors.blue,
        )
        // The dialog reads the current state values and writes back only through its callbacks.
        // Its date buttons open a picker without closing the dialog, so both are shown together.
        if (showFilters.value) {

            // onStatusSelected and onQuickDateSelected only change local state. Tickets are
            // reloaded only through onApply or onReset.
            FilterTicketsDialog(
                dateDebut = dateDebut.value,
                dateFin = dateFin.value,
                selectedStatus = selectedStatus.value,
                onDismiss = { showFilters.value = false },
                onDateDebutClick = { showDatePickerDebut.value = true },
                onDateFinClick = { showDatePickerFin.value = true },
                onStatusSelected = { selectedStatus.value = it },
                onApply = {
                    applyFilters(
                        dateDebut,
                        dateFin,
                        selectedStatus,
                        userId,
                        scope,
                        uiState,
                        refreshing,
                    )
                },
                onReset = {
                    resetFilters(
                        dateDebut,
                        dateFin,
                        selectedStatus,
                        userId,
                        scope,
                        uiState,
                        refreshing,
                    )
                },
                onQuickDateSelected = { s, e ->
                    dateDebut.value = s
                    dateFin.value = e
                }
            )
        }

        // DatePickers
        // DatePickerDebut
        val startDebutCal: Calendar = Calendar.getInstance()
        // A blank or unparsable start date leaves the calendar at the current date and time; the
        // empty catch keeps a bad string from breaking composition.
        if (dateDebut.value.isNotBlank()) {
            try {
                // Parses day/month/year separated by slashes, the same pattern getStartOfWeek and
                // getStartOfMonth produce.
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val parsedDate = dateFormat.parse(dateDebut.value)
                if (parsedDate != null) {
                    startDebutCal.time = parsedDate
                }
            } catch (e: Exception) {
                // Ignorer l'erreur
            }
        }

        // The end date becomes the start picker's maxDate, so the start cannot be set after the
        // current end.
        val endDebutCal: Calendar = Calendar.getInstance()
        if (dateFin.value.isNotBlank()) {
            try {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val parsedDate = dateFormat.parse(dateFin.value)
                if (parsedDate != null) {
                    endDebutCal.time = parsedDate
                }
            } catch (e: Exception) {
                // Ignorer l'erreur
            }
        }

        // Confirming a date reloads tickets right away. Dates set through the filter dialog's
        // onQuickDateSelected wait for Apply.
        SimpleDatePicker(
            show = showDatePickerDebut.value,
            title = "Date de début",
            startDate = startDebutCal,
            maxDate = endDebutCal,
            onDismiss = { showDatePickerDebut.value = false },
            onConfirm = { date ->
                dateDebut.value = date
                showDatePickerDebut.value = false
                applyFilters(
                    dateDebut,
                    dateFin,
                    selectedStatus,
                    userId,
                    scope,
                    uiState,
                    refreshing,
                )
            },
        )

        // DatePickerFin
        val startFinCal = Calendar.getInstance()

        // Conversion string → Calendar pour startDate
        if (dateFin.value.isNotBlank()) {
            // Same parse as for endDebutCal, so the end picker opens on the current end date.
            try {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val parsedDate = dateFormat.parse(dateFin.value)
                if (parsedDate != null) {
                    startFinCal.time = parsedDate
                }
            } catch (e: Exception) {
                // Ignorer l'erreur
            }
        }

        // The start date becomes the end picker's minDate, mirroring the bound above so the range
        // stays ordered from either picker. All four calendars are rebuilt on every recomposition
        // of the screen.
        val minDateCal = Calendar.getInstance()
        // Conversion string → Calendar pour minDate
        if (dateDebut.value.isNotBlank()) {
            try {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val parsedDate = dateFormat.parse(dateDebut.value)
                if (parsedDate != null) {
                    minDateCal.time = parsedDate
                }
            } catch (e: Exception) {
                // Ignorer l'erreur
            }
        }

        // Confirming an end date reloads at once with the new range and the current status, just
        // as the start picker does.
        SimpleDatePicker(
            show = showDatePickerFin.value,
            title = "Date de fin",
            startDate = startFinCal,
            minDate = minDateCal,
            onDismiss = { showDatePickerFin.value = false },
            onConfirm = { date ->
                dateFin.value = date
                showDatePickerFin.value = false
                applyFilters(
                    dateDebut,
                    dateFin,
                    selectedStatus,
                    userId,
                    scope,
                    uiState,
                    refreshing,
                )
            },
        )
    }
}

// ── Écran principal ──────────────────────────────────────────────

fun searchTicketByNumber(scope: CoroutineScope, isSearchingTicket: MutableState<Boolean>, onTicketClick: (String) -> Unit, showSearchDialog: MutableState<Boolean>, noTicket: String) {
    // Returns before setting isSearchingTicket or launching anything, so the dialog stays open and
    // no message is shown.
    val user = SessionManager.userInfo ?: return // On a besoin de l'entreprise

    isSearchingTicket.value = true

    // Runs in the screen's scope, so leaving the screen cancels the request, and the finally block
    // still clears the searching flag.
    scope.launch {
        try {
            // baseUrl is asserted non-null; when it is null the thrown exception lands in the
            // catch below and shows the network error toast.
            val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)

            // 1. On demande au serveur le détail de la fiche
            val requestBody = mapOf(
                "id_user" to user.id.toString(),
                "id_entreprise" to user.id_entreprise,
                "no_ticket" to noTicket
            )

            // The detail response only serves as a check that the ticket exists for this user and
            // company; none of its data is kept.
            val response = apiService.getTicketDetail(requestBody)

            // On ferme la boite de dialogue dans tous les cas
            showSearchDialog.value = false

            // 2. On vérifie si le serveur a validé la fiche
            if (response.success && response.data?.ticket != null) {
                // SUCCÈS ! La fiche existe : on envoie le numéro à la navigation !
                onTicketClick(noTicket)
            } else {
                // A message from the server takes precedence over the built-in text.
                ToastUtils.error(response.message ?: "Cette fiche n'existe pas ou ne vous appartient pas.")
            }

        } catch (e: Exception) {
            // Any failure, including one while reading the response, also closes the dialog,
            // leaving the user on the list with only the toast.
            showSearchDialog.value = false
            ToastUtils.error("Erreur réseau : impossible de vérifier la fiche.")
        } finally {
            // Runs after success, refusal and failure alike, so the confirm button is usable again
            // the next time the dialog opens.
            isSearchingTicket.value = false
        }
    }
}


/**
 * Checks the user without suspending, then loads in a coroutine and reports through uiState,
 * clearing the caller's refreshing state when that coroutine ends. A new call does not cancel or
 * merge with one still running, so whichever response arrives last sets the state.
 */
fun loadTickets(userId: Int?, scope: CoroutineScope, uiState: MutableState<UiState<List<RecentTicket>>>, refreshing: MutableState<Boolean>, filter: TicketFilter = TicketFilter()) {
    // A null id sets Error at once, without a request or a coroutine.
    if (userId == null) {
        uiState.value = UiState.Error("Utilisateur non connecté")
        return
    }

    scope.launch {
        try {
            // A reload over a list already shown keeps Success, so the list stays on screen under
            // the pull indicator instead of flashing the full-screen loader; from Loading or Error
            // the state goes to Loading.
            if (uiState.value !is UiState.Success) {
                uiState.value = UiState.Loading
            }

            val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)

            // On prépare le corps de la requête. On n'ajoute une clé QUE si l'utilisateur a choisi un filtre !
            val queryMap = mutableMapOf<String, String>()
            // id_user is the only key that is always sent.
            queryMap["id_user"] = userId.toString()

            // A blank date adds no key, so that bound is left out of the request; a non-blank one
            // is first converted by formatDateForApi.
            if (filter.dateDebut.isNotBlank()) {
                queryMap["date_debut"] = formatDateForApi(filter.dateDebut)
            }
            if (filter.dateFin.isNotBlank()) {
                queryMap["date_fin"] = formatDateForApi(filter.dateFin)
            }
            // Null, which comes from the Tous chip, sends no status key. With status pending and
            // both dates set, the map holds id_user, date_debut, date_fin and status.
            if (filter.status != null) {
                queryMap["status"] = filter.status
            }

            // On lance la requête
            val response = apiService.getListeFicheData(queryMap)

            // A successful response with no listeFiche counts as an empty list, which shows the
            // empty state rather than an error.
            if (response.success && response.data != null) {
                val listeFiches = response.data.listeFiche ?: emptyList()
                uiState.value = UiState.Success(listeFiches)
            } else {
                // The same message both replaces the screen with the retry view and shows as a
                // toast.
                val errorMessage = response.message ?: "Erreur de chargement"
                uiState.value = UiState.Error(errorMessage)
                ToastUtils.error(errorMessage)
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops when the screen's scope is
            // cancelled; otherwise the catch below would turn it into a network error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception, from the call or from reading the response, ends in the same
            // generic error state and toast.
            uiState.value = UiState.Error("Erreur réseau.")
            ToastUtils.error("Erreur de connexion au serveur")
        } finally {
            // Cleared on every exit from this coroutine, cancellation included, so a finished or
            // cancelled load never leaves the pull indicator spinning.
            refreshing.value = false
        }
    }
}

// Reloads the tickets with the currently selected dates and status.
private fun applyFilters(
    dateDebut: MutableState<String>,
    dateFin: MutableState<String>,
    selectedStatus: MutableState<String?>,
    userId: Int?,
    scope: CoroutineScope,
    uiState: MutableState<UiState<List<RecentTicket>>>,
    refreshing: MutableState<Boolean>
) {
    // Reads the three states at call time. Callers that write a state just before calling, as the
    // date pickers and the quick buttons do, pass the new value because a MutableState write is
    // visible at once.
    val filter = TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value)
    loadTickets(userId, scope, uiState, refreshing, filter)
}

// Resets both dates to today, clears the status and reloads the tickets.
private fun resetFilters(
    dateDebut: MutableState<String>,
    dateFin: MutableState<String>,
    selectedStatus: MutableState<String?>,
    userId: Int?,
    scope: CoroutineScope,
    uiState: MutableState<UiState<List<RecentTicket>>>,
    refreshing: MutableState<Boolean>
) {
    // The states are reset before the filter is built, so the reload asks for today with no
    // status, and the screen's fields show the same values.
    dateDebut.value = getTodayFormatted()
    dateFin.value = getTodayFormatted()
    selectedStatus.value = null
    loadTickets(
        userId, scope, uiState, refreshing,
        TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value)
    )
}

// Banner card content: a pager of banner images with a row of position dots.
@Composable
private fun ColumnScope.BannerCarousel(
    pagerState: PagerState,
    banners: State<List<Bitmap>>
) {
    // The dots are drawn after the pager in the same box, so they lie on top of the images.
    Box(Modifier) {
        // No contentScale is given, so each image uses Image's default Fit scaling within its
        // page.
        HorizontalPager(state = pagerState) { page ->
            Image(
                bitmap = banners.value[page].asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        // A single banner gets no dots, since there is no other page to point to.
        if (banners.value.size > 1) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The dot of the current page is slightly larger and fully opaque
                for (i in 0 until banners.value.size) {
                    // Example with 3 banners on page 1: the middle dot is 7 dp and opaque, the
                    // other two are 6 dp at half alpha.
                    Box(
                        modifier = Modifier
                            .size(if (pagerState.currentPage == i) 7.dp else 6.dp)
                            .clip(CircleShape)
                            .background(
                                if (pagerState.currentPage == i) Color.White else Color.White.copy(alpha = 0.5f)
                            )
                    )
                }
            }
        }
    }
}

// Filter dialog for the tickets screen, with its date range, quick period and status controls.

// ───────────────────────────── DIALOG FILTRE TICKETS ─────────────────────────────

@Composable
fun FilterTicketsDialog(
    dateDebut: String, dateFin: String, selectedStatus: String?,
    onDismiss: () -> Unit, onDateDebutClick: () -> Unit, onDateFinClick: () -> Unit,
    onStatusSelected: (String?) -> Unit, onApply: () -> Unit,
    onReset: () -> Unit, onQuickDateSelected: (String, String) -> Unit
) {

    // A quick period or a status chip writes its value, calls onApply and closes the dialog at
    // once. The date buttons only open the pickers, which apply on confirm. The write has to come
    // before onApply, because the apply reads the states when it runs.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filters", fontSize = 15.sp) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // ── Période ──
                SectionHeader(Icons.Outlined.DateRange, "Période")
                // Each date button takes half the row through weight(1f).
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {

                    DateSelectorButton(
                        label = "Du",
                        value = dateDebut,
                        onClick = onDateDebutClick,
                        modifier = Modifier.weight(1f)
                    )
                    DateSelectorButton(
                        label = "Au",
                      value = dateFin,
                        onClick = onDateFinClick,
                        modifier = Modifier.weight(1f)
                    )

                }
                // ── Périodes rapides ──
                Text("Raccourcis", fontSize = 11.sp, color = AppColors.textSecondary)
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Rebuilt on every recomposition of the dialog, so each period is computed
                    // from the current day. The Aujourd'hui and Hier entries have equal start and
                    // end; every other entry ends on todayFormatted.
                    val quickPeriods = listOf(
                        QuickPeriod("Aujourd'hui",   todayFormatted,     todayFormatted),
                        QuickPeriod("Hier",         getDateDaysAgo(1),     getDateDaysAgo(1)),
                        QuickPeriod("7 j",      getDateDaysAgo(7),     todayFormatted),
                        QuickPeriod("30 j",   getDateDaysAgo(30),    todayFormatted),
                        QuickPeriod("3 mois",        getDateDaysAgo(90),    todayFormatted),
                        QuickPeriod("Semaine",    getStartOfWeek(),   todayFormatted),
                        QuickPeriod("Mois",   getStartOfMonth(),  todayFormatted)
                    )
                    // A button shows as selected only when both current dates equal its period's
                    // strings exactly, so any two periods that produce the same start and end text
                    // show as selected together.
                    quickPeriods.forEach { period ->
                        DateQuickButton(
                            label = period.label,
                            isSelected = dateDebut == period.startDate && dateFin == period.endDate,
                            onClick = { onQuickDateSelected(period.startDate, period.endDate); onApply(); onDismiss() }
                        )
                    }
                }

                Divider(modifier = Modifier.padding(vertical = 4.dp))

                // ── Statut ──
                SectionHeader(Icons.Outlined.Flag, "Statut")
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Pairs of server status value and chip label; the leading null entry clears
                    // the status filter.
                    val statuses = listOf(null to "Tous", "pending" to "En attente", "won" to "Gagné", "lost" to "Perdu")
                    // Selection compares by value, so Tous is selected exactly when selectedStatus
                    // is null.
                    statuses.forEach { (value, label) ->
                        FilterChip(
                            selected = selectedStatus == value,
                            onClick = { onStatusSelected(value); onApply(); onDismiss() },
                            label = { Text(label, fontSize = 11.sp) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = AppColors.blue.copy(alpha = 0.15f),
                                selectedLabelColor = AppColors.blue
                            )
                        )
                    }
                }
            }
        },
        confirmButton = {
            Button (
                onClick = { onApply(); onDismiss() },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp)
            ) { Text("Apply", fontSize = 12.sp) }
        },
        dismissButton = {
            TextButton(
                onClick = { onReset(); onDismiss() },
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
            ) { Text("Reset", fontSize = 12.sp) }
        }
    )
}

/**
 * Does not search by itself: it hands the typed text to onSearch, starts the scanner through
 * onScanClick and reflects the isSearching flag its caller passes in.
 */
@Composable
fun SearchTicketDialog(
    onDismiss: () -> Unit,
    onSearch: (String) -> Unit,
    onScanClick: () -> Unit,
    isSearching: Boolean
) {
    // Local to the dialog and lost when it closes; a scanned code never passes through this field.
    var ticketNumber by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Rechercher un ticket", fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    "Entrez le numéro ou scannez le code-barres.",
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                // The number keyboard type only chooses the soft keyboard; the value is not
                // filtered here, so any text reaches onSearch.
                OutlinedTextField(
                    value = ticketNumber,
                    onValueChange = { ticketNumber = it },
                    label = { Text("N° de Ticket") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    shape = RoundedCornerShape(12.dp),
                    trailingIcon = {
                        IconButton(onClick = onScanClick) {
                            Icon(imageVector = Icons.Default.QrCodeScanner, contentDescription = "Scanner", tint = AppColors.primaryGold)
                        }
                    }
                )
            }
        },
        confirmButton = {
            Button(
                onClick = { onSearch(ticketNumber) },
                enabled = ticketNumber.isNotBlank() && !isSearching,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryGold, disabledContainerColor = AppColors.textLight)
            ) {
                // While a search runs the button is disabled and shows a spinner, so a second tap
                // cannot start a parallel search.
                if (isSearching) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = AppColors.textDark, strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                    Text("Recherche…", color = AppColors.textDark)
                } else {
                    Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.textDark)
                    Spacer(Modifier.width(6.dp))
                    Text("Rechercher", color = AppColors.textDark)
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Annuler", color = AppColors.textSecondary) }
        }
    )
}

// Trailing icons of the ticket number field: clear (only when text is present) and scan.
@Composable
private fun searchTicketActions(
    onScanClick: () -> Unit,
    ticketNumber: MutableState<String>
) {
    // Clearing writes an empty string into the caller's state, which hides the clear icon on the
    // next recomposition.
    Row(
        modifier = Modifier.padding(end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (ticketNumber.value.isNotEmpty()) {
            IconButton(onClick = { ticketNumber.value = "" }) {
                Icon(Icons.Default.Clear, contentDescription = "Effacer")
            }
        }
        IconButton(onClick = onScanClick) {
            Icon(
                Icons.Default.QrCodeScanner,
                contentDescription = "Scanner auto",
                tint = AppColors.blue
            )
        }
    }
}

// Confirm button of the search dialog; shows a spinner while a search is running.
@Composable
private fun searchTicketSearchButton(
    isSearching: Boolean,
    onSearch: (String) -> Unit,
    ticketNumber: MutableState<String>
) {
    // Enabled only for non-blank text with no search running; the text is read from the shared
    // state when the button is clicked.
    Button(
        onClick = { onSearch(ticketNumber.value) },
        enabled = ticketNumber.value.isNotBlank() && !isSearching,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.blue
        )
    ) {
        if (isSearching) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text("Rechercher")
        }
    }
}

/**
 * Writes the period's dates, applies them, then closes. This order lets the apply read the new
 * dates.
 */
private fun selectQuickPeriod(
    period: QuickPeriod,
    onQuickDateSelected: (String, String) -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    onQuickDateSelected(period.startDate, period.endDate)
    onApply()
    onDismiss()
}

/**
 * Resets the filter first, then closes the dialog.
 */
private fun dismissFilterTickets(onReset: () -> Unit, onDismiss: () -> Unit) {
    onReset()
    onDismiss()
}

/**
 * Small muted icon-and-title label placed above each section of the filter dialog.
 */
@Composable
private fun SectionHeader(icon: ImageVector, title: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            icon, contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.textSecondary
        )
        Spacer(Modifier.width(6.dp))
        Text(title, color = AppColors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

// Monday of the current week, formatted as dd/MM/yyyy.
fun getStartOfWeek(): String {
    // Setting firstDayOfWeek before DAY_OF_WEEK makes the week run Monday to Sunday, so on a
    // Sunday the result is the Monday six days earlier rather than the next day.
    val cal = Calendar.getInstance()
    cal.firstDayOfWeek = Calendar.MONDAY
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    val fmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return fmt.format(cal.time)
}

/**
 * First day of the current month in dd/MM/yyyy; the time of day is kept in the calendar but not
 * formatted, so only the date matters.
 */
fun getStartOfMonth(): String {
    val cal = Calendar.getInstance()
    cal.set(Calendar.DAY_OF_MONTH, 1)
    val fmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return fmt.format(cal.time)
}

@Composable
fun DateQuickButton(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // When selected, the border, text and a light fill turn blue; otherwise the button keeps a 30%
    // blue border on a transparent fill with secondary text.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.height(33.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, if (isSelected) AppColors.blue else AppColors.blue.copy(0.3f)),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (isSelected) AppColors.blue.copy(0.1f) else Color.Transparent,
            contentColor = if (isSelected) AppColors.blue else AppColors.textSecondary
        )
    ) {
        Text(label, fontSize = 12.sp)
    }
}

// Shared composable lambdas used by MyticketsScreen.
internal object ComposableSingletonsMyticketsScreen {

    /**
     * Each lambda here is created once, when the object is first used, and any composable that
     * takes it gets the same instance.
     */
    val ResetButtonText: @Composable (RowScope.() -> Unit) = {
        Text("Réinitialiser", fontSize = 12.sp)
    }

    val ApplyButtonText: @Composable (RowScope.() -> Unit) = {
        Text("Appliquer", fontSize = 13.sp)
    }

    /**
     * Tinted orange, unlike the blue scan icon in searchTicketActions and the gold one in
     * SearchTicketDialog.
     */
    val ScanIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.QrCodeScanner, "Scanner", tint = AppColors.orange)
    }

    val ClearIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Close, "Effacer")
    }

    val SearchIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Search, null, tint = AppColors.blue)
    }

    /**
     * Typed with a BoxScope receiver so it fits the content slot of a BadgedBox.
     */
    val BadgedBoxIcon: @Composable (BoxScope.() -> Unit) = {
        Icon(Icons.Default.FilterList, null, tint = AppColors.blue)
    }

    val CancelButtonText: @Composable (RowScope.() -> Unit) = {
        Text("Annuler", color = AppColors.textSecondary)
    }

    val TicketNumberLabel: @Composable (() -> Unit) = {
        Text("N° du Ticket")
    }

    /**
     * Title row pairing the outlined filter icon with its label.
     */
    val FilterRow: @Composable (() -> Unit) = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.OutlinedFilterList, null, tint = AppColors.blue, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
            Text("Filtres", fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
        }
    }

    val BadgeContent: @Composable (RowScope.() -> Unit) = {
        Text("")
    }

    /**
     * Title row pairing the search icon with its label.
     */
    val SearchRow: @Composable (() -> Unit) = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Search, null, tint = AppColors.blue)
            Spacer(Modifier.width(8.dp))
            Text("Rechercher une fiche", fontWeight = FontWeight.Bold)
        }
    }

}
