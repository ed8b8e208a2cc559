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

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun MesTicketsScreen(onTicketClick: (String) -> Unit = {}) {
    val blue = AppColors.blue
    val orange = AppColors.orange
    val scope = rememberCoroutineScope()
    // Starts in Loading so the loader shows until the first loadTickets call updates the state.
    var uiState = remember { mutableStateOf<UiState<List<RecentTicket>>>(UiState.Loading) }
    var refreshing = remember { mutableStateOf(false) }
    val context = LocalContext.current


    var showSearchDialog = remember { mutableStateOf(false) }
    var isSearchingTicket = remember { mutableStateOf(false) }
    // Start and end both default to today, so the first load covers a single day.
    var dateDebut = remember { mutableStateOf(getTodayFormatted()) }
    var dateFin = remember { mutableStateOf(getTodayFormatted()) }
    var selectedStatus = remember { mutableStateOf<String?>(null) }
    var showDatePickerDebut = remember { mutableStateOf(false) }
    var showDatePickerFin = remember { mutableStateOf(false) }

    // Collected as state, so each new banner list recomposes the pager and the auto-scroll effect.
    val banners = SessionManager.bannerBitmapFlow.collectAsState()

    println("🎯 Banners reçues : ${banners.value.size}")

    // ✅ rememberPagerState dépend de la LISTE DYNAMIQUE
    val pagerState = rememberPagerState(pageCount = { banners.value.size })
    // ✅ Forcer refresh au démarrage
    LaunchedEffect(Unit) {
        // Refreshes session data, including the banner flow collected above, each time the screen
        // enters composition.
        SessionManager.forceRefresh(context)
    }
    // ✅ Refresh automatique périodique
    LaunchedEffect(true) {
        // Runs for as long as the screen is composed and is cancelled when it leaves. The first
        // pass waits the full 300000 ms (5 min) because the effect above already refreshes on
        // entry.
        while (true) {
            delay(300000L) // 5min

            SessionManager.forceRefresh(context)
        }
    }

    // ✅ Auto-scroll si +1 bannière
    LaunchedEffect(banners.value.size) {
        // With zero or one banner there is nothing to rotate, so no loop is started. The effect is
        // keyed on the banner count, so a new count cancels the running loop and starts a fresh
        // one.
        if (banners.value.size <= 1) return@LaunchedEffect
        while (true) {
            delay(5000L)
            // Wraps back to the first page. With 3 banners, page 2 gives (2 + 1) % 3 = 0.
            val next = (pagerState.currentPage + 1) % banners.value.size
            pagerState.animateScrollToPage(next)
        }
    }

    var showFilters = remember { mutableStateOf(false) }

    // userId may be null when no user info is stored. It is passed as is to every load.
    val user = SessionManager.userInfo
    val userId = user?.id

    val barcodeLauncher =
        rememberLauncherForActivityResult(ScanContract()) {
            // contents is null when the scanner is cancelled, so nothing is searched.
            if (it.contents != null) {
                val code = it.contents
                // A scanned code takes the same search path as a number typed in the dialog.
                searchTicketByNumber(scope, isSearchingTicket, onTicketClick, showSearchDialog, code)
            }
        }

    // Search Dialog
    if (showSearchDialog.value) {
        // isSearching is passed in so the dialog can reflect a lookup in progress started by
        // either typing or scanning.
        SearchTicketDialog(
            onDismiss = { showSearchDialog.value = false },
            onSearch = { number ->
                searchTicketByNumber(scope, isSearchingTicket, onTicketClick, showSearchDialog, number)
            },
            onScan = {


                barcodeLauncher.launch(
                    ScanOptions().apply {
                        // Only 1D barcode formats are accepted, so 2D codes are not read.
                        setDesiredBarcodeFormats(ScanOptions.ONE_D_CODE_TYPES)
                        setPrompt(
                            "FLASH💡: Appuyez sur VOLUME HAUT\nPlacez le code-barres dans le cadre" +
                                    "\n\n\n\n\n\n",
                        )
                        setBeepEnabled(true)
                        setBarcodeImageEnabled(true)
                        // Lets the scanner follow device rotation instead of staying in one
                        // orientation.
                        setOrientationLocked(false)
                    },
                )
            },
            isSearching = isSearchingTicket.value,
        )
    }


    // 1) Chargement initial
    LaunchedEffect(Unit) {
        // The first load uses the default filter: today to today, with no status.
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

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart, // PA box anchor = Top-Start
    ) {

        // Idle and Loading show the same loader. Only Success builds the banner, toolbar and list.
        when (val state = uiState.value) {
            is UiState.Idle -> FullScreenLoader("Chargement des tickets...")

            is UiState.Loading ->
                FullScreenLoader("Chargement des tickets...")

            is UiState.Error ->
                ErrorView(state.message) {
                    // A retry reuses the current dates and status, not the defaults.
                    loadTickets(
                        userId,
                        scope,
                        uiState,
                        refreshing,
                        TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value),
                    )
                }

            is UiState.Success -> {

                // The pull-to-refresh gesture is attached only in the Success branch. While
                // loading or showing an error, pulling does nothing and the Error view's retry is
                // the only way to reload.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopStart, // PA box anchor = Top-Start
                ) {

                    Column(modifier = Modifier.fillMaxSize()) {
                        // The card, and so the pager, is built only when at least one banner
                        // exists. The pager therefore never runs with zero pages, and
                        // banners.value[page] stays within range.
                        if (banners.value.isNotEmpty()) {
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
                                    // The bitmap is converted again only when a different bitmap
                                    // object appears at this page, not on every recomposition.
                                    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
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
                            // An empty 1sp text acts as the left child, so SpaceBetween pushes the
                            // search and filter icons to the right edge.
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
                                    // Only the status and the start date are checked. Changing
                                    // only the end date does not light the badge.
                                    BadgedBox(
                                        // Badge orange quand un statut est sélectionné
                                        // ou que la date de début n’est pas aujourd’hui.
                                        badge = {
                                            if (selectedStatus.value != null ||
                                                dateDebut.value != getTodayFormatted()
                                            ) {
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
                        // An empty result still keeps the banner and toolbar above it, so the
                        // filters can be changed from here.
                        if (state.data.isEmpty()) {
                            EmptyState(
                                "Aucun ticket trouvé",
                                icon = Icons.Default.ReceiptLong,
                            )
                        } else {
                            val tickets = state.data
                            // weight(1f) gives the list the height left under the banner and the
                            // toolbar, so it scrolls inside that space.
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
                                    // Shows a single date when the start and end dates are equal,
                                    // otherwise "start - end", both in dd/MM/yyyy.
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
                                // A click passes the ticket number, the same key used by the
                                // search and scan paths.
                                items(tickets) { t ->
                                    TicketCard(
                                        state =
                                            TicketUiState(
                                                number = t.number,
                                                timeAgo = t.timeAgo,
                                                dest = t.dest,
                                                total = t.total,
                                                boId = t.boId,
                                                yaliId = t.yaliId,
                                                statusId = t.statusId,
                                                createdAt = t.date,
                                            ),
                                        actions = TicketUiActions(onClick = { onTicketClick(t.number) }),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The indicator is declared after the content so it draws on top of it. It sits in the
        // outer Box, so it stays visible whatever the current state.
        PullRefreshIndicator(
            refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.White,
            contentColor = AppColors.blue,
        )
        if (showFilters.value) {

            // onStatus and onDates only change local state. Tickets are reloaded only through
            // onApply or onReset.
            FilterTicketsDialog(
                dateDebut = dateDebut.value,
                dateFin = dateFin.value,
                selectedStatus = selectedStatus.value,
                onDismiss = { showFilters.value = false },
                onOpenDebut = { showDatePickerDebut.value = true },
                onOpenFin = { showDatePickerFin.value = true },
                onStatus = { selectedStatus.value = it },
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
                onDates = { s, e ->
                    dateDebut.value = s
                    dateFin.value = e
                }
            )
        }

        // DatePickers
        // DatePickerDebut
        val startDebutCal: Calendar = Calendar.getInstance()
        // The text is parsed as dd/MM/yyyy. A blank or unparsable date leaves the calendar at the
        // current time.
        if (dateDebut.value.isNotBlank()) {
            try {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val parsedDate = dateFormat.parse(dateDebut.value)
                if (parsedDate != null) {
                    startDebutCal.time = parsedDate
                }
            } catch (e: Exception) {
                // Ignorer l'erreur
            }
        }

        // The end date becomes the start picker's maxDate, so a start after the end cannot be
        // picked.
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
        // onDates wait for Apply.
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

        // The start date becomes the end picker's minDate. Together with maxDate above, this keeps
        // start ≤ end through the pickers.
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
