/*
 * Hosts a web page in a WebView inside Compose and bridges it to native features: printing through
 * the shared PrinterViewModel, barcode scanning, device location and HTML5 fullscreen. The URL
 * comes from urlOverride or SessionManager. Main-frame navigation and page permission grants are
 * kept to that URL's origin. Remembered state holders are shared between WebView callbacks and the
 * composable: isLoading drives the spinner, fullscreenVideoView swaps in the custom view, and the
 * pending location fields carry a request across the system permission dialog until
 * locationPermissionLauncher returns. Native location lookups answer the page through
 * window.onAndroidLocationSuccess or window.onAndroidLocationError.
 */
package com.alrovel.tech.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.print.PrinterViewModel

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * Plein écran WebView — la barre système est masquée quand le site demande le plein écran HTML5.
 * [onFullScreenToggle] est appelé avec true / false pour synchroniser l’UI.
 */
@Composable
fun IframeScreen(
    pageName: String,
    onBack: () -> Unit,
    onFullScreenToggle: (Boolean) -> Unit = {},
    /** URL exacte dédiée ; sinon celle de [pageName] */
    urlOverride: String? = null,
    /** Ne quitte pas l’écran via la navigation retour */
    lockToScreen: Boolean = false,
    applySafeContentPadding: Boolean = false,
) {
    // Recomputed only when pageName or urlOverride changes; if both give null, no WebView is built
    // and only the black background with the spinner is drawn, since isLoading then stays true.
    val iframeUrl = remember(pageName, urlOverride) { urlOverride ?: SessionManager.getIframeUrl(pageName) }
    val isLoading = remember { mutableStateOf(true) }
    // Filled in by the factory once the WebView exists; the back handler, scanner result and
    // permission result do nothing with it while it is null.
    val webView = remember { mutableStateOf<WebView?>(null) }
    /** Vue plein écran (vidéo / HTML5) affichée à la place de la page. */
    val fullscreenVideoView = remember { mutableStateOf<View?>(null) }

    // Park a WebView geolocation prompt while the system permission dialog is open, so the result
    // callback can still answer that origin.
    val pendingGeoOrigin = remember { mutableStateOf<String?>(null) }
    val pendingGeoCallback = remember { mutableStateOf<GeolocationPermissions.Callback?>(null) }
    // Marks that the dialog was opened by the AndroidLocation bridge, so the permission result
    // must also run the native lookup; it can be set together with a parked WebView prompt.
    val pendingNativeLocationRequest = remember { mutableStateOf(false) }

    val context = LocalContext.current
    val activity = context as? Activity

    val locationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val granted = hasLocationPermission(context)
            // Answers the parked prompt without retaining the decision (third argument false),
            // then clears both fields so a later result cannot answer it a second time.
            pendingGeoCallback.value?.invoke(pendingGeoOrigin.value, granted, false)
            pendingGeoOrigin.value = null
            pendingGeoCallback.value = null

            if (pendingNativeLocationRequest.value) {
                pendingNativeLocationRequest.value = false
                val view = webView.value
                if (granted && view != null) {
                    requestBestAndroidLocation(context, view)
                } else if (view != null) {
                    notifyLocationError(view, "permission")
                }
            }
        }

    // On récupère le ViewModel d'impression global
    val printerViewModel: PrinterViewModel = viewModel(context as ViewModelStoreOwner)

    // A null result means the scan was cancelled and the page is not called; otherwise
    // JSONObject.quote turns the text into a JavaScript string literal, so quotes or line breaks
    // in the code stay inside the argument.
    val barcodeLauncher = rememberLauncherForActivityResult(contract = ScanContract()) { result ->
        if (result.contents != null) {
            webView.value?.evaluateJavascript("window.onScanSuccess(${JSONObject.quote(result.contents)})", null)
        }
    }

    // Remembered per activity and does nothing when the context is not an Activity. Hidden bars
    // use the swipe-transient behaviour, so a swipe shows them briefly without leaving fullscreen.
    val toggleSystemBars = remember(activity) {
        { fullScreen: Boolean ->
            activity?.window?.let { window ->
                val insets = WindowCompat.getInsetsController(window, window.decorView)
                if (fullScreen) {
                    insets.hide(WindowInsetsCompat.Type.systemBars())
                    insets.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    insets.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }

    BackHandler {
        // Order matters: a fullscreen view is closed first, a locked screen then swallows the
        // press, and only otherwise does the page history go back, with onBack called once the
        // WebView has no history left.
        when {
            fullscreenVideoView.value != null -> webView.value?.webChromeClient?.onHideCustomView()
            lockToScreen -> { }
            else -> {
                val current = webView.value
                if (current?.canGoBack() == true) current.goBack() else onBack()
            }
        }
    }

    DisposableEffect(Unit) {
        // On leaving composition the system bars come back and the caller is told fullscreen is
        // off, even when the screen is left while a video is fullscreen.
        onDispose {
            toggleSystemBars(false)
            onFullScreenToggle(false)
        }
    }

    // The same modifier sizes both the page and the fullscreen view, so both get the safe-drawing
    // insets plus an 8 dp margin when applySafeContentPadding is set.
    val contentModifier =
        if (applySafeContentPadding) {
            Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(8.dp)
        } else {
            Modifier.fillMaxSize()
        }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (iframeUrl != null) {
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setLayerType(View.LAYER_TYPE_NONE, null)

                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            setGeolocationEnabled(true)     // Active la géolocalisation
                            setLoadWithOverviewMode(true)
                            useWideViewPort = true
                            databaseEnabled = true
                            setSupportZoom(false)
                            allowFileAccess = true
                            mediaPlaybackRequiresUserGesture = false
                            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        }

                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                request ?: return false
                                // Returning true cancels the load: only main-frame navigations to
                                // another origin are stopped, while subframes and same-origin
                                // pages load; a null request is let through.
                                return request.isForMainFrame && !isSameOrigin(request.url, iframeUrl)
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                isLoading.value = false
                            }
                            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                                // Errors also hide the spinner, so a page that fails to load does
                                // not leave it turning.
                                isLoading.value = false
                            }
                        }

                        // --- LISTE DES INTERFACES JAVASCRIPT ---
                        
                        // 1. AndroidPrint : impression loterie
                        addJavascriptInterface(
                            WebPrintInterface { data -> printerViewModel.printLottery(data) },
                            "AndroidPrint"
                        )
                        
                        // 2. Android : reçus, tickets, rapports et scanner
                        addJavascriptInterface(
                            object {
                                // Each print method hands the page's JSON string unchanged to the
                                // PrinterViewModel method of the same name.
                                @JavascriptInterface
                                fun printCashoutReceipt(jsonData: String) {
                                    printerViewModel.printCashoutReceipt(jsonData)
                                }

                                @JavascriptInterface
                                fun printSessionTicket(jsonData: String) {
                                    printerViewModel.printSessionTicket(jsonData)
                                }

                                @JavascriptInterface
                                fun printDepositReceipt(jsonData: String) {
                                    printerViewModel.printDepositReceipt(jsonData)
                                }

                                @JavascriptInterface
                                fun printCategoryReport(jsonData: String) {
                                    printerViewModel.printCategoryReport(jsonData)
                                }

                                @JavascriptInterface
                                fun startScanner() {
                                    // Limited to one-dimensional barcode types; the text comes
                                    // back through barcodeLauncher to window.onScanSuccess.
                                    val options = ScanOptions()
                                    options.setDesiredBarcodeFormats(ScanOptions.ONE_D_CODE_TYPES)
                                    options.setPrompt("Placez le code-barres dans le cadre\nVOLUME HAUT pour le flash")
                                    options.setBeepEnabled(true)
                                    options.setBarcodeImageEnabled(true)
                                    options.setOrientationLocked(false)
                                    barcodeLauncher.launch(options)
                                }
                            },
                            "Android"
                        )

                        // Only the points-de-vente page gets the AndroidLocation bridge.
                        if (pageName == "points-de-vente") {
                            addJavascriptInterface(
                                object {
                                    @JavascriptInterface
                                    fun requestCurrentLocation() {
                                        // Bridge methods are called on a thread other than the UI
                                        // thread, so the work is posted to the WebView before
                                        // touching the permission launcher or location state.
                                        post {
                                            if (hasLocationPermission(context)) {
                                                requestBestAndroidLocation(context, this@apply)
                                            } else {
                                                // Set before launching, so the permission result
                                                // knows to run requestBestAndroidLocation
                                                // afterwards.
                                                pendingNativeLocationRequest.value = true
                                                locationPermissionLauncher.launch(
                                                    arrayOf(
                                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                                    ),
                                                )
                                            }
                                        }
                                    }
                                },
                                "AndroidLocation",
                            )
                        }

                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                // The spinner is hidden once progress reaches 90 without waiting
                                // for onPageFinished.
                                if (newProgress >= 90) isLoading.value = false
                            }

                            override fun onPermissionRequest(request: PermissionRequest?) {
                                request ?: return
                                // Permission requests from the page, such as camera or microphone,
                                // are granted in full only to the loaded URL's origin; every other
                                // origin is denied.
                                if (isSameOrigin(request.origin, iframeUrl)) {
                                    request.grant(request.resources)
                                } else {
                                    request.deny()
                                }
                            }

                            override fun onGeolocationPermissionsShowPrompt(
                                origin: String?,
                                callback: GeolocationPermissions.Callback?,
                            ) {
                                callback ?: return
                                val hasPermission = hasLocationPermission(context)
                                // With permission already held the prompt is answered at once;
                                // otherwise origin and callback wait in state until the launcher
                                // result answers them.
                                if (hasPermission) {
                                    callback.invoke(origin, true, false)
                                } else {
                                    pendingGeoOrigin.value = origin
                                    pendingGeoCallback.value = callback
                                    locationPermissionLauncher.launch(
                                        arrayOf(
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                        ),
                                    )
                                }
                            }

                            // Kept so that leaving fullscreen can tell the WebView its custom view
                            // was dismissed.
                            private var customViewCallback: CustomViewCallback? = null

                            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                                customViewCallback = callback
                                // Storing the view makes the composable draw it over the page and
                                // hides the spinner, since the spinner needs fullscreenVideoView
                                // to be null.
                                fullscreenVideoView.value = view
                                toggleSystemBars(true)
                                onFullScreenToggle(true)
                            }

                            override fun onHideCustomView() {
                                // The back handler calls this directly; when nothing was shown the
                                // callback is null and only the state reset and bar restore run.
                                customViewCallback?.onCustomViewHidden()
                                customViewCallback = null
                                fullscreenVideoView.value = null
                                toggleSystemBars(false)
                                onFullScreenToggle(false)
                            }
                        }

                        loadUrl(iframeUrl)
                        // Published after loadUrl at the end of the factory, so other callers see
                        // the WebView only once clients and bridges are attached.
                        webView.value = this
                    }
                },
                modifier = contentModifier
            )
        }

        // The fullscreen view is added as its own AndroidView on top of the page, which stays in
        // the tree underneath.
        fullscreenVideoView.value?.let { video ->
            AndroidView(
                factory = { video },
                modifier = contentModifier.background(Color.Black),
            )
        }

        if (isLoading.value && fullscreenVideoView.value == null) {
            val transition = rememberInfiniteTransition(label = "iframe_loader_color")
            // Hue runs linearly from 18 to 378 over 1800 ms, one full turn; the modulo below maps
            // 378 back to 18, so the colour loops without a jump.
            val loaderHue by transition.animateFloat(
                initialValue = 18f,
                targetValue = 378f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1800, easing = LinearEasing),
                ),
                label = "iframe_loader_color_value",
            )
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = Color.hsv(
                        hue = loaderHue % 360f,
                        saturation = 0.78f,
                        value = 0.95f,
                    ),
                    strokeWidth = 4.dp,
                )
            }
        }
    }
}

private fun isSameOrigin(origin: Uri?, url: String): Boolean {
    origin ?: return false
    val base = Uri.parse(url)
    return origin.scheme.equals(base.scheme, ignoreCase = true) &&
        origin.host.equals(base.host, ignoreCase = true) &&
        effectivePort(origin) == effectivePort(base)
}

private fun effectivePort(uri: Uri): Int {
    // Uri reports -1 when no port is written, so the scheme's default is used; unknown schemes
    // with no port stay -1 and match only another -1.
    if (uri.port != -1) return uri.port
    return when (uri.scheme?.lowercase()) {
        "https" -> 443
        "http" -> 80
        else -> -1
    }
}

/**
 * Either fine or coarse location permission is enough.
 */
private fun hasLocationPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION,
    ) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
}

private fun notifyLocationSuccess(webView: WebView, location: Location) {
    val script =
        "window.onAndroidLocationSuccess && window.onAndroidLocationSuccess(${location.latitude},${location.longitude},${location.accuracy});"
    webView.post { webView.evaluateJavascript(script, null) }
}

private fun notifyLocationError(webView: WebView, reason: String) {
    // Quoting makes the reason a JavaScript string literal for the error hook.
    val safeReason = JSONObject.quote(reason)
    val script = "window.onAndroidLocationError && window.onAndroidLocationError($safeReason);"
    webView.post { webView.evaluateJavascript(script, null) }
}

/**
 * Tries a recent cached fix first, then live updates from enabled network and GPS providers,
 * bounded by a 30 s timeout; each path ends in one success or error call to the page.
 */
private fun requestBestAndroidLocation(context: Context, webView: WebView) {
    if (!hasLocationPermission(context)) {
        notifyLocationError(webView, "permission")
        return
    }

    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    if (manager == null) {
        notifyLocationError(webView, "unavailable")
        return
    }

    val providers = listOf(
        LocationManager.NETWORK_PROVIDER,
        LocationManager.GPS_PROVIDER,
        LocationManager.PASSIVE_PROVIDER,
    )
    // Takes the newest cached fix across the three providers; a provider that throws or has no fix
    // is skipped.
    val lastKnown = providers
        .mapNotNull { provider ->
            runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
        }
        .maxByOrNull { it.time }
    val now = System.currentTimeMillis()
    // A fix is reused when at most 15 minutes old, 15 × 60 × 1000 = 900000 ms: one 10 minutes old
    // is sent at once, one 20 minutes old falls through to live updates. A time of 0 is never
    // reused.
    if (lastKnown != null && lastKnown.time > 0 && now - lastKnown.time <= 15 * 60 * 1000L) {
        notifyLocationSuccess(webView, lastKnown)
        return
    }

    // Only network and GPS are asked for live updates, and only when enabled; a check that throws
    // counts as disabled.
    val activeProviders = listOf(
        LocationManager.NETWORK_PROVIDER,
        LocationManager.GPS_PROVIDER,
    ).filter { provider ->
        runCatching { manager.isProviderEnabled(provider) }.getOrDefault(false)
    }
    if (activeProviders.isEmpty()) {
        notifyLocationError(webView, "unavailable")
        return
    }

    val handler = Handler(Looper.getMainLooper())
    // Guards finish so the first of a fix, the timeout or a failed request wins and later calls
    // return at once.
    val finished = Ref.BooleanRef()
    lateinit var listener: LocationListener

    fun finish(location: Location?, reason: String) {
        if (finished.element) return
        finished.element = true
        // Cancels the pending timeout, which was posted with listener as its token, and stops
        // updates from every provider.
        handler.removeCallbacksAndMessages(listener)
        runCatching { manager.removeUpdates(listener) }
        if (location != null) {
            notifyLocationSuccess(webView, location)
        } else {
            notifyLocationError(webView, reason)
        }
    }

    listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The first fix from any provider ends the request; the reason is ignored when a
            // location is given.
            finish(location, "unavailable")
        }

        @Suppress("DEPRECATION")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

        override fun onProviderEnabled(provider: String) = Unit

        override fun onProviderDisabled(provider: String) = Unit
    }

    var requestedAnyProvider = false
    activeProviders.forEach { provider ->
        val requested = runCatching {
            // Zero interval and distance ask for fixes as soon as possible; they arrive on the
            // main looper, the same thread as the timeout handler, so finish never runs twice at
            // once.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            true
        }.getOrDefault(false)
        requestedAnyProvider = requestedAnyProvider || requested
    }

    // If every provider request threw, unavailable is reported now instead of waiting for the
    // timeout.
    if (!requestedAnyProvider) {
        finish(null, "unavailable")
        return
    }

    // Délai maximal d'attente d'une position, annulé par finish() via le jeton listener
    handler.postAtTime({ finish(null, "timeout") }, listener, SystemClock.uptimeMillis() + 30000L)
}
