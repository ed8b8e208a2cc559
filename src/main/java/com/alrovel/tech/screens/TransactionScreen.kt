/*
 * Shows the signed-in user's transaction history, with an optional banner carousel on top and a
 * filter button that opens a dialog for status and date range. The filter values and the list
 * state are remembered in TransactionScreen. A local loadTransactions function reads them, posts
 * them to the API and turns the reply into Loading, Success or Error, which the `when` block
 * renders. The first composition, pull-to-refresh, the error view's retry and the filter dialog's
 * confirm all go through that one loader. Each row is drawn by TransactionExpandableCard, which
 * opens to show detail lines built with DetailRowSmall.
 */
package com.alrovel.tech.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddChart
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alrovel.tech.components.EmptyState
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.TransactionFilterDialog
import com.alrovel.tech.components.UiState
import com.alrovel.tech.components.formatDateForApi
import com.alrovel.tech.components.getTodayFormatted
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.AppColors
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import com.alrovel.tech.components.Text

@Composable
fun TransactionScreen(navController: NavHostController) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The pattern groups thousands and always keeps two decimals, so 1234.5 becomes "1,234.50",
    // with separators set by the default locale.
    val moneyFormat = DecimalFormat("#,##0.00")
    // Starts as Loading, so the full-screen loader shows until the first request started by
    // LaunchedEffect finishes.
    var uiState by remember { mutableStateOf<UiState<List<RecentTransaction>>>(UiState.Loading) }
    var refreshing by remember { mutableStateOf(false) }

    // Both bounds start as today's formatted date, so the first load asks for today only. They are
    // converted with formatDateForApi just before sending.
    var dateDebut by remember { mutableStateOf(getTodayFormatted()) }
    var dateFin by remember { mutableStateOf(getTodayFormatted()) }
    // Null means no status filter, and then no "status" key is sent.
    var selectedStatus by remember { mutableStateOf<String?>(null) }
    var showFilters by remember { mutableStateOf(false) }
    val banners by SessionManager.bannerBitmapFlow.collectAsState()

    // The page-count lambda reads banners.size, so the pager follows new banner lists emitted by
    // bannerBitmapFlow.
    val pagerState = rememberPagerState(initialPage = 0) {
        banners.size
    }

    fun loadTransactions() {
        // With no stored user it returns before launching, so no request is made and uiState keeps
        // its current value.
        val user = SessionManager.userInfo ?: return
        scope.launch {
            try {
                // Only replaces a loaded list with the loader when nothing has loaded yet, so a
                // refresh keeps the old rows visible until the new reply arrives.
                if (uiState !is UiState.Success) uiState = UiState.Loading

                val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                // "id_user" is always sent. The date and status keys are added below only when
                // they have a value, so blank dates are left out rather than sent empty.
                val body = mutableMapOf<String, String>("id_user" to user.id.toString())

                if (dateDebut.isNotBlank()) body["date_debut"] = formatDateForApi(dateDebut)
                if (dateFin.isNotBlank()) body["date_fin"] = formatDateForApi(dateFin)
                selectedStatus?.let {
                    body["status"] = it
                }
                println("Données de la requête : $body")

                val response = api.getListeTransactionData(body)
                println("Réponse de l'API : $response")
                // Success needs both the success flag and a non-null data object. A null
                // listeTransaction inside it becomes an empty list, which renders the empty state
                // rather than an error.
                if (response.success && response.data != null)
                    uiState = UiState.Success(response.data.listeTransaction ?: emptyList())
                else
                    uiState = UiState.Error(response.message ?: "Erreur de chargement")
            } catch (e: Exception) {
                // Any exception thrown inside the try maps to the same generic message, whether it
                // comes from building the API service or from the call itself.
                uiState = UiState.Error("Erreur réseau")
            } finally {
                // Runs on success, API error and exception alike, so the pull indicator always
                // stops once the request ends.
                refreshing = false
            }
        }
    }

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { loadTransactions() }

    // onRefresh sets refreshing before it calls the loader, so the indicator appears at once. The
    // loader's finally block clears it again.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = {
        refreshing = true
        loadTransactions()
    })
    // The outer Box lets PullRefreshIndicator sit over the top center of the column instead of
    // taking a place in its flow.
    Box(modifier = Modifier.fillMaxSize().background(Color.White),contentAlignment = Alignment.TopStart ) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if(banners.isNotEmpty()){
            // An aspect ratio of 6 makes the banner's height one sixth of its width, so a
            // 360dp-wide card is 60dp tall.
            Card(modifier = Modifier.fillMaxWidth().padding(8.dp).aspectRatio(6f), shape = RoundedCornerShape(10.dp)) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize()
                    ) { page ->
                        Image(
                            bitmap = banners[page].asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // Dots appear only for two or more banners, since a single page has nothing to
                    // switch to.
                    if (banners.size > 1) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // One dot per banner. The dot matching pagerState.currentPage is 7dp
                            // and fully white, and the others are 6dp at half alpha.
                            repeat(banners.size) { index ->
                                val active = pagerState.currentPage == index
                                Box(
                                    modifier = Modifier
                                        .size(if (active) 7.dp else 6.dp)
                                        .clip(CircleShape)
                                        .background(if (active) Color.White else Color.White.copy(alpha = 0.5f))
                                )
                            }
                        }
                    }

                }
            }

        }

        Row(modifier = Modifier.fillMaxWidth().padding(start = 5.dp,end=5.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {

            IconButton(onClick = { showFilters = true }) {
                // The orange badge marks a filter that differs from the default: any chosen
                // status, or a start date other than today.
                BadgedBox(badge = {
                    if (selectedStatus != null || dateDebut != getTodayFormatted()) Badge(containerColor = AppColors.orange) { }
                }) { Icon(Icons.Default.History, null) }
            }
        }

        // The pullRefresh modifier is attached only to the LazyColumn, so the pull gesture works
        // only while a non-empty list is shown.
        when (val state = uiState) {
            is UiState.Loading -> FullScreenLoader()
            is UiState.Error -> ErrorView(state.message) { loadTransactions() }
            is UiState.Success -> {
                if (state.data.isEmpty()) EmptyState("Aucune transaction trouvée", Icons.Default.History)
                else LazyColumn(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
                    contentPadding = PaddingValues(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The header counts the loaded rows and names only the start date, for example
                    // "12 transaction(s) • " followed by dateDebut.
                    item { Text("${state.data.size} transaction(s) • $dateDebut", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall) }
                    items(state.data) { TransactionExpandableCard(it, moneyFormat, { id -> navController.navigate("ticket_detail/$id") }) }
                }
            }
            else -> {}
        }
    }
        PullRefreshIndicator(refreshing = refreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
    }
    // Confirming the dialog assigns the three filter states before it calls loadTransactions, so
    // the launched coroutine reads the new values when it builds the body.
    if (showFilters) {
        TransactionFilterDialog(selectedStatus, { showFilters = false }) { status, start, end ->
            selectedStatus = status; dateDebut = start; dateFin = end
            loadTransactions()
            showFilters = false
        }
    }
}



/**
 * Draws one transaction as a card whose header row toggles a detail section. The icon and accent
 * color are chosen from the transaction type.
 */
@Composable
fun TransactionExpandableCard(transaction: RecentTransaction, format: DecimalFormat, onViewTicket: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // The type is upper-cased before matching, so "depot" and "Depot" both match "DEPOT". A null
    // or unlisted type falls back to the history icon in the secondary text color.
    val (icon, color) = when (transaction.type?.uppercase()) {
        "DEPOT" -> Icons.Default.AddChart to AppColors.success
        "RETRAIT" -> Icons.Default.RemoveCircle to AppColors.error
        "PARI GAGNANT" -> Icons.Default.EmojiEvents to AppColors.orange
        "PLACEMENT PARI" -> Icons.Default.SportsSoccer to AppColors.blue
        "REMBOURSEMENT PARI" ->  Icons.Default.Restore to AppColors.blue
        "DEPOT CAISSE" ->  Icons.Default.AddChart to AppColors.success
        "RETRAIT CAISSE" ->  Icons.Default.RemoveCircle to AppColors.error
        "OCTROI BONUS" ->   Icons.Default.CardGiftcard to AppColors.success

        else -> Icons.Default.History to AppColors.textSecondary
    }
    // animateContentSize animates the card's height as the detail section opens and closes.
    Card(modifier = Modifier.fillMaxWidth().animateContentSize(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.grayBackground.copy(0.4f)),
        border = BorderStroke(1.dp, Color.LightGray.copy(0.5f))) {
        Column(modifier = Modifier.padding(12.dp)) {
            // Only the header row is clickable, so taps on the details or the ticket button do not
            // collapse the card.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickable { expanded = !expanded }, horizontalArrangement = Arrangement.Start) {
                Box(modifier = Modifier.size(36.dp).clip(CircleShape).background(color.copy(0.1f)), contentAlignment = Alignment.Center) {
                    Icon(icon, null, modifier = Modifier.size(18.dp), tint = color)
                }
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(transaction.type ?: "Transaction", fontWeight = FontWeight.Bold, fontSize = 13.sp)
                    // Only the exact string "1" counts as succeeded. Any other value, null
                    // included, is shown as "En attente".
                    val isSuccess = transaction.status == "1"
                    Text(
                        text = if (isSuccess) "Réussi" else "En attente",
                        color = if (isSuccess) AppColors.success else AppColors.warning,
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 10.sp
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The amount is shown as received with " G" appended, or "0.00" when null. It
                    // turns red only when the chosen color is AppColors.error, which the type
                    // mapping gives to RETRAIT and RETRAIT CAISSE.
                    Text("${transaction.amount ?: "0.00"} G", fontWeight = FontWeight.Black, fontSize = 14.sp, color = if (color == AppColors.error) AppColors.error else AppColors.textPrimary)
                    Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, null, modifier = Modifier.size(16.dp), tint = AppColors.textSecondary)
                }
            }
            // Expanded state lives in this card's remember, so each row opens and closes on its
            // own.
            AnimatedVisibility(visible = expanded) {
                Column(modifier = Modifier.padding(top = 12.dp)) {
                    Divider(color = Color.LightGray.copy(0.3f)); Spacer(Modifier.height(8.dp))
                    // Missing date, reference or description values are shown as "N/A" instead of
                    // leaving the row blank.
                    DetailRowSmall("Date", transaction.created_at ?: "N/A")
                    DetailRowSmall("Référence", transaction.transaction_id ?: "N/A")
                    DetailRowSmall("Description", transaction.entity_type ?: "N/A")
                    // The ticket button appears only for a non-blank bet_id, and it passes that id
                    // to onViewTicket.
                    if (!transaction.bet_id.isNullOrBlank()) { Spacer(Modifier.height(12.dp)); Button(onClick = { onViewTicket(transaction.bet_id) }, modifier = Modifier.fillMaxWidth().height(36.dp), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = AppColors.blue.copy(0.1f)), contentPadding = PaddingValues(0.dp)) { Text("Voir le ticket") } }
                }
            }
        }
    }
}

/**
 * Puts the label at the left in the secondary color and the bold value at the right, pushed apart
 * by SpaceBetween. The value color can be overridden and defaults to the primary text color.
 */
@Composable
fun DetailRowSmall(label: String, value: String, color: Color = AppColors.textPrimary) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(label, color = AppColors.textSecondary, fontSize = 12.sp)
        Text(value, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
