/*
 * Hosts the app's whole Compose interface and the startup work it depends on. onCreate restores
 * language, session and terminal-mode state, sets up notifications, the printer view model and the
 * Firebase token, then builds a NavHost that starts at "splash" and moves to terminal mode, main
 * or login. Permission requests all go through launchPermissions, which keeps one system request
 * open and parks at most one more; the result callback either launches the parked array or reports
 * the outcome to printerViewModel. Ticket ids from intents are stored as pending in
 * SessionManager, and terminal mode skips prompts, Bluetooth setup, ticket handling and resume
 * refresh.
 */
package com.alrovel.tech

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.ServerRepository
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.TerminalModeManager
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.print.PrinterViewModelFactory
import com.alrovel.tech.screens.LoginScreen
import com.alrovel.tech.screens.MainScaffold
import com.alrovel.tech.screens.SplashScreen
import com.alrovel.tech.ui.theme.SGLTECHVDPARYAJTheme
import com.alrovel.tech.utils.NotificationUtils

class MainActivity : ComponentActivity() {
    /**
     * Reading this before the assignment in onCreate throws, so both launcher callbacks rely on
     * onCreate having run first.
     */
    lateinit var printerViewModel: PrinterViewModel

    /**
     * registerForActivityResult must be called before the activity is started, hence a property
     * initializer. printerViewModel is assigned in onCreate, before any request is launched.
     */
    val requestEnableBluetooth: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The ActivityResult is ignored, so the view model is told on every return, whether or not
        // the user turned Bluetooth on.
        printerViewModel.onBluetoothEnableResult()
    }

    /**
     * True from launch until the callback runs; launchPermissions checks it to decide whether to
     * launch now or park the array.
     */
    private var permissionRequestInFlight = false
    /**
     * Holds a single array: if two calls arrive while a request is open, the second replaces the
     * first.
     */
    private var queuedPermissions: Array<String>? = null

    val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionRequestInFlight = false
        // The in-flight flag is cleared first, so launchPermissions really launches the parked
        // array instead of parking it again.
        val queued = queuedPermissions
        // When an array was parked, this result is not forwarded; only the last request of a chain
        // reaches onPermissionsResponse. On API 33, the notification request from onCreate is
        // still open when the Compose effect asks for Bluetooth plus notifications, so only that
        // second answer is reported.
        if (queued != null) {
            queuedPermissions = null
            launchPermissions(queued)
            return@registerForActivityResult
        }
        // An empty result map counts as granted, since all() over no entries is true.
        val allGranted = permissions.values.all { it }
        printerViewModel.onPermissionsResponse(allGranted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Force l'application à rester en mode clair sans synchroniser avec Android
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        enableEdgeToEdge()

        // 1. INITIALISATION (Ordre important)
        // On restaure d'abord les langues
        MobileTranslationManager.restore(this)
        // Ensuite on restaure la session
        SessionManager.restore(this)
        // Enfin le mode terminal
        TerminalModeManager.restore(this)
        // Assigned before the translation sync and before any screen composes, so ServerRepository
        // reads the value from resources.
        ServerRepository.serverListUrl = getString(R.string.server_list_url)
        // On synchronise les traductions
        MobileTranslationManager.sync(this)

        // 2. CONFIGURATION DU DESIGN "EDGE-TO-EDGE"
        setStatusBarColor()

        // The channel exists before the notification permission is asked for below.
        NotificationUtils.createNotificationChannel(this)

        // The activity-scoped instance that the screens' viewModel() calls return, obtained before
        // any request so the callbacks find it even when a granted permission answers at once.
        printerViewModel = androidx.lifecycle.ViewModelProvider(this, PrinterViewModelFactory(this))[PrinterViewModel::class.java]

        // Read once from the restored terminal state; outside terminal mode the notification
        // prompt starts right away, and the later effect's request waits behind it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val isTerminal = com.alrovel.tech.dataModel.TerminalModeManager.isTerminal.value
            if (!isTerminal) {
                launchPermissions(
                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)
                )
            }
        }

        // The window resizes when the keyboard opens, instead of the keyboard covering content.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The token is fetched asynchronously; on success it is always stored, but it is sent to
        // the server only if a user is already logged in. A failed task is ignored.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                SessionManager.setFcmToken(token)
                if (SessionManager.userInfo != null) {
                    SessionManager.syncFcmToken(this)
                }
            }
        }

        setContent {
            // Thème clair, sans couleurs dynamiques
            SGLTECHVDPARYAJTheme(darkTheme = false, dynamicColor = false) {
                val navController = rememberNavController()

                // Collected as state, so toggling terminal mode recomposes and restarts the
                // effects keyed on isTerminal.
                val isTerminal by com.alrovel.tech.dataModel.TerminalModeManager.isTerminal.collectAsState()

                // Initialisation Bluetooth différée (500ms)
                LaunchedEffect(isTerminal) {
                    // If isTerminal changes before the 500 ms pass, the effect is cancelled and
                    // restarted with the new key, so Bluetooth is prepared only while terminal
                    // mode stays off.
                    if (!isTerminal) {
                        kotlinx.coroutines.delay(500)
                        printerViewModel.ensureBluetoothReady()
                    }
                }

                // GESTION RÉCEPTION TICKET (Mode Normal uniquement)
                val intent = getIntent()
                // Keyed on the intent seen at composition; onNewIntent only stores pending values,
                // because a new intent does not restart this effect by itself.
                LaunchedEffect(intent) {
                    val ticketId = getIntent().getStringExtra("TARGET_ROUTE")
                    // A missing or blank extra, or terminal mode, leaves navigation and session
                    // untouched.
                    if (!ticketId.isNullOrBlank() && !isTerminal) {
                        com.alrovel.tech.dataModel.SessionManager.setPendingTicket(ticketId)
                        com.alrovel.tech.dataModel.SessionManager.setPendingTicketRoute(ticketId)

                        if (com.alrovel.tech.dataModel.SessionManager.userInfo != null) {
                            // A logged-in user goes to main with the back stack cleared, unless
                            // main is already shown; "main" matches the route with justLoggedIn
                            // defaulting to false.
                            if (navController.currentDestination?.route != "main?justLoggedIn={justLoggedIn}") {
                                navController.navigate("main") {
                                    popUpTo(0)
                                }
                            }
                        } else {
                            // Without a session the login screen opens and the stored ticket waits
                            // until login succeeds.
                            navController.navigate("login")
                        }
                    }
                }

                // PERMISSIONS (Ne pas demander en mode Terminal dédié)
                LaunchedEffect(isTerminal) {
                    if (!isTerminal) {
                        val permissions = mutableListOf<String>()
                        // From API 31 Bluetooth scanning and connecting need their own
                        // permissions; earlier versions need fine location for scanning.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            permissions.add(android.Manifest.permission.BLUETOOTH_SCAN)
                            permissions.add(android.Manifest.permission.BLUETOOTH_CONNECT)
                        } else {
                            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS)
                        }
                        if (permissions.isNotEmpty()) {
                            // If the onCreate notification request is still open, this array is
                            // parked and launched when that one answers.
                            launchPermissions(permissions.toTypedArray())
                        }
                    }
                }

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    NavHost(navController = navController, startDestination = "splash") {

                        composable("splash") {
                            // The splash pop is inclusive, so Back can never return to it.
                            SplashScreen { isTerminalMode ->
                                val dest = when {
                                    isTerminalMode -> "terminal_mode"
                                    com.alrovel.tech.dataModel.SessionManager.userInfo != null -> "main"
                                    else -> "login"
                                }
                                navController.navigate(dest) {
                                    popUpTo("splash") { inclusive = true }
                                }
                            }
                        }

                        // --- AUTHENTIFICATION ---
                        composable("login") {
                            // The trailing lambda runs after a successful login.
                            LoginScreen(onSelectServer = { navController.navigate("select_server") }) {
                                // --- ✅ GESTION TICKET EN ATTENTE ---
                                val pendingId = com.alrovel.tech.dataModel.SessionManager.consumePendingTicket()
                                if (pendingId != null) {
                                    com.alrovel.tech.dataModel.SessionManager.setPendingTicketRoute(pendingId)
                                }

                                // justLoggedIn=true tells MainScaffold it follows a login; login
                                // is removed so Back does not return to it.
                                navController.navigate("main?justLoggedIn=true") {
                                    popUpTo("login") { inclusive = true }
                                }
                            }
                        }

                        // The query argument is optional with default false, so both "main" and
                        // "main?justLoggedIn=true" reach this destination.
                        composable(
                            route = "main?justLoggedIn={justLoggedIn}",
                            arguments = listOf(
                                navArgument("justLoggedIn") { type = NavType.BoolType; defaultValue = false }
                            )
                        ) { backStackEntry ->
                            val justLoggedIn = backStackEntry.arguments?.getBoolean("justLoggedIn") ?: false
                            // Logout and terminal mode both clear the whole back stack before
                            // navigating.
                            MainScaffold(
                                justLoggedIn = justLoggedIn,
                                onLogout = {
                                    navController.navigate("login") { popUpTo(0) { inclusive = true } }
                                },
                                onTerminalMode = {
                                    navController.navigate("terminal_mode") { popUpTo(0) { inclusive = true } }
                                }
                            )
                        }

                        composable("terminal_mode") {
                            com.alrovel.tech.screens.TerminalModeScreen {
                                // Leaving terminal mode checks the session again to pick main or
                                // login.
                                val dest = if (com.alrovel.tech.dataModel.SessionManager.userInfo != null) "main" else "login"
                                navController.navigate(dest) { popUpTo(0) { inclusive = true } }
                            }
                        }

                        composable("select_server") {
                            com.alrovel.tech.screens.SelectionDomaineScreen {
                                // Only select_server and anything above it are removed before
                                // login is shown.
                                navController.navigate("login") { popUpTo("select_server") { inclusive = true } }
                            }
                        }
                    }
                    // Placed after the NavHost in the Surface, so toasts draw above the screens.
                    com.alrovel.tech.utils.ToastHost()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh needs a configured server and is skipped in terminal mode.
        if (SessionManager.baseUrl != null) {
            if (!com.alrovel.tech.dataModel.TerminalModeManager.isTerminal.value) {
                println("🔄 App revenue au premier plan")
                SessionManager.forceRefresh(this)
                // Re-sync translations on resume
                MobileTranslationManager.sync(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls return this intent and its extras.
        setIntent(intent)
        val ticketId = intent.getStringExtra("TARGET_ROUTE")
        // The same checks as the composition effect apply, but no navigation happens here; only
        // the pending ticket id and route are stored.
        if (!ticketId.isNullOrBlank() && !com.alrovel.tech.dataModel.TerminalModeManager.isTerminal.value) {
            com.alrovel.tech.dataModel.SessionManager.setPendingTicket(ticketId)
            com.alrovel.tech.dataModel.SessionManager.setPendingTicketRoute(ticketId)
        }
    }

    // Only one permission request may be shown at a time; a later one waits for the current one.
    fun launchPermissions(permissions: Array<String>) {
        if (permissionRequestInFlight) {
            // Parked arrays replace each other; see queuedPermissions.
            queuedPermissions = permissions
            return
        }
        // The flag is set before launch, so a call made before the answer arrives is parked.
        permissionRequestInFlight = true
        requestMultiplePermissions.launch(permissions)
    }

    private fun setStatusBarColor() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.Transparent.toArgb()
        val isLight = false
        // False asks for light icons on the transparent status bar, which suits darker content
        // behind it.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = isLight
    }
}
