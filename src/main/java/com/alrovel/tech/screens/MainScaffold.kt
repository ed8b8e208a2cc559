package com.alrovel.tech.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Style
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.alrovel.tech.components.Text
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.VersionInfo
import com.alrovel.tech.football.LeagueMatchScreen
import com.alrovel.tech.football.LiveMatchDetailScreen
import com.alrovel.tech.football.MatchDetailScreen
import com.alrovel.tech.football.TeamMatchScreen
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.PrinterViewModelFactory
import com.alrovel.tech.screensimport.OperationScreen
import kotlinx.coroutines.launch

/** Screen titles by route (the route's first segment), as the top bar shows them. */
private val titles = mapOf(
    "home" to "Accueil", "casino" to "Casino", "borlette" to "Borlette", "history" to "Transactions",
    "printer_settings" to "Paramètres d'impression", "terminal_setup" to "Configurer ce terminal",
    "web" to "Points de vente", "operations" to "Opérations", "profile" to "Mon Profil",
    "tickets" to "Mes fiches", "ticket_detail" to "Détail Ticket", "LeagueMatchScreen" to "Ligue",
    "TeamMatchScreen" to "Équipe", "match_detail" to "Détails Match", "live_match" to "Détails Match"
)

/**
 * The logged-in shell: top bar, side menu, bottom bar and the inner screens. It also shows the
 * update dialog and the enterprise popup, opens a pending ticket route and returns to login when
 * the user is logged out (from the menu or by the session sync).
 */
@Composable
fun MainScaffold(justLoggedIn: Boolean, onLogout: () -> Unit, onTerminalMode: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val user by SessionManager.userInfoFlow.collectAsState()
    val pendingRoute by SessionManager.pendingTicketRoute.collectAsState()
    val popup by SessionManager.popupBitmapFlow.collectAsState()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val route = backStackEntry?.destination?.route.orEmpty().substringBefore('/')
    var showPopup by remember { mutableStateOf(justLoggedIn) }
    var update by remember { mutableStateOf<VersionInfo?>(null) }
    var showBetSlip by remember { mutableStateOf(false) }
    val betSlipViewModel: BetSlipViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val printerViewModel: PrinterViewModel = viewModel(viewModelStoreOwner = context, factory = PrinterViewModelFactory(context))
    val betSlip by betSlipViewModel.betSlipState.collectAsState()
    BetSlipLifecycleEffect(betSlipViewModel)

    LaunchedEffect(user) { if (user == null) onLogout() }
    LaunchedEffect(pendingRoute) {
        pendingRoute?.let {
            SessionManager.clearPendingTicketRoute()
            SessionManager.consumePendingTicket() // opened once: the next login goes home
            navController.navigate(it)
        }
    }
    LaunchedEffect(Unit) {
        val baseUrl = SessionManager.baseUrl ?: return@LaunchedEffect
        runCatching { RetrofitProvider.getApiService(baseUrl).checkVersion() }.getOrNull()?.data
            ?.takeIf { SessionManager.checkUpdate(context, it.latestVersion) }
            ?.let { update = it }
    }

    val onMatchClick: (String, Boolean) -> Unit = { id, isLive ->
        navController.navigate(if (isLive) "live_match/$id" else "match_detail/$id")
    }
    val onLeagueClick: (String) -> Unit = { navController.navigate("LeagueMatchScreen/$it") }
    val onTeamClick: (String, String) -> Unit = { leagueId, teamId -> navController.navigate("TeamMatchScreen/$leagueId/$teamId") }

    fun open(target: String) {
        scope.launch { drawerState.closeDrawer() }
        navController.navigate(target) { launchSingleTop = true }
    }

    val bottomItems = listOf(
        BottomBarItem("home", Icons.Default.SportsSoccer, "Accueil"),
        BottomBarItem("casino", Icons.Default.Casino, "Casino"),
        BottomBarItem("borlette", Icons.Default.Style, "Borlette"),
        BottomBarItem("history", Icons.Default.History, "Transactions"),
        BottomBarItem("profile", Icons.Default.Person, "Profil"),
    )
    val drawerItems = listOf(
        DrawerMenuItem("Mes fiches", Icons.Default.ReceiptLong) { open("tickets") },
        DrawerMenuItem("Opérations", Icons.Default.SwapHoriz) { open("operations") },
        DrawerMenuItem("Paramètres d'impression", Icons.Default.Print) { open("printer_settings") },
        DrawerMenuItem("Points de vente", Icons.Default.Place) { open("web/points-de-vente") },
        DrawerMenuItem("Configurer ce terminal", Icons.Default.Devices) { open("terminal_setup") },
    )

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            DrawerContent(
                user = user,
                items = drawerItems,
                onClose = { scope.launch { drawerState.closeDrawer() } },
                onLogout = { scope.launch { logoutFromDrawer(drawerState, context) } }
            )
        }
    ) {
        Scaffold(
            topBar = {
                TopBar(
                    title = titles[route].orEmpty(),
                    canGoBack = bottomItems.none { it.route == route },
                    onBack = { navController.popBackStack() },
                    onMenuClick = { scope.launch { drawerState.openDrawer() } },
                    cartCount = betSlip.selections.size,
                    onCartClick = { showBetSlip = true }
                )
            },
            bottomBar = {
                NavigationBar {
                    bottomItems.forEach { item ->
                        NavigationBarItem(
                            selected = route == item.route,
                            onClick = {
                                navController.navigate(item.route) {
                                    popUpTo("home")
                                    launchSingleTop = true
                                }
                            },
                            icon = { Icon(item.icon, null) },
                            label = { Text(item.label) }
                        )
                    }
                }
            }
        ) { padding ->
            NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
                composable("home") { SportsScreen(onMatchClick, onLeagueClick, onTeamClick) }
                composable("LeagueMatchScreen/{leagueId}") { entry ->
                    LeagueMatchScreen(entry.arguments?.getString("leagueId").orEmpty(), onMatchClick, onLeagueClick, onTeamClick)
                }
                composable("TeamMatchScreen/{leagueId}/{teamId}") { entry ->
                    TeamMatchScreen(
                        entry.arguments?.getString("leagueId").orEmpty(), entry.arguments?.getString("teamId").orEmpty(),
                        onMatchClick, onLeagueClick, onTeamClick
                    )
                }
                composable("match_detail/{matchId}") { entry -> MatchDetailScreen(entry.arguments?.getString("matchId").orEmpty()) }
                composable("live_match/{matchId}") { entry -> LiveMatchDetailScreen(entry.arguments?.getString("matchId").orEmpty()) }
                composable("tickets") { MesTicketsScreen(onTicketClick = { navController.navigate("ticket_detail/$it") }) }
                composable("ticket_detail/{id}") { entry -> TicketDetailScreen(entry.arguments?.getString("id").orEmpty(), navController) }
                composable("casino") { CasinoScreen() }
                composable("borlette") { BorletteScreen() }
                composable("history") { TransactionScreen(navController) }
                composable("printer_settings") { PrinterSettingsScreen() }
                composable("operations") { OperationScreen(navController) }
                composable("profile") { ProfileScreen() }
                composable("terminal_setup") { TerminalSetupScreen(onTerminalActivated = onTerminalMode) }
                composable("web/{page}") { entry ->
                    IframeScreen(pageName = entry.arguments?.getString("page").orEmpty(), onBack = { navController.popBackStack() })
                }
            }
        }
    }

    if (showBetSlip) BetSlipSheet(betSlipViewModel, printerViewModel, onDismiss = { showBetSlip = false })
    update?.let { UpdateDialog(it) { update = null } }
    popup?.takeIf { showPopup }?.let { bitmap ->
        Dialog(onDismissRequest = { showPopup = false }) {
            Column {
                Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth())
                TextButton(onClick = { showPopup = false }) { Text("Fermer") }
            }
        }
    }
}
