package com.alrovel.tech

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import android.provider.Settings
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.UserInfo
import com.google.firebase.FirebaseApp
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The stand-in back end on a free port, with the app's session pointed at it (tests only). */
object TestBackend {
    const val VENDOR_DEVICE = "device-vendeur-1"
    val server: StubServer by lazy { StubServer().start() }
    val api get() = RetrofitProvider.getApiService(server.baseUrl)

    /** Fresh session on the stand-in, as a server chosen in select_server leaves it. */
    fun connect(context: Context) {
        // A device runs the manifest's FirebaseInitProvider at start; Robolectric creates no providers.
        FirebaseApp.initializeApp(context)
        SessionManager.clear(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, VENDOR_DEVICE)
        // The device is online, as a phone with data is.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val entreprise = runBlocking { api.getEntrepriseInfo(mapOf("url" to server.baseUrl)).data!! }
        SessionManager.initSession(context, server.baseUrl, entreprise, null)
        settle(context)
    }

    /** connect, then the user's login as the login screen does it. */
    fun login(context: Context, username: String = "vendeur1", password: String = "vend1234"): UserInfo {
        connect(context)
        val user = runBlocking { api.getUserInfo(mapOf("username" to username, "password" to password)).data!! }
        SessionManager.setUser(context, user)
        settle(context)
        return user
    }

    /**
     * Waits for the translation sync that initSession and setUser start. Robolectric drops the
     * main looper's queue between tests, so a sync left halfway would keep its lock for good.
     */
    fun settle(context: Context) {
        awaitMain { MobileTranslationManager.changeLanguage(context, MobileTranslationManager.currentLanguage) }
    }

    /**
     * Runs a suspend block off the main thread while the paused main looper keeps running, so code
     * that hops to Dispatchers.Main (toasts, notices) can finish.
     */
    fun <T> awaitMain(timeoutMs: Long = 10_000, block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + timeoutMs
        while (!job.isCompleted) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        return job.getCompleted()
    }
}

/**
 * The app's manifest doesn't declare the ComponentActivity that Compose tests host: it is
 * registered before the compose rule starts it. After the test the translation sync is let finish.
 */
class ComposeTestHost : TestWatcher() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    override fun starting(description: Description) {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    override fun finished(description: Description) = TestBackend.settle(app)
}

/**
 * Waits until the button with this text is enabled. In a compose test a screen's request resumes on
 * the server's thread, so a flag written after the awaited text may lag it by a moment.
 */
fun ComposeTestRule.waitUntilEnabled(text: String) =
    waitUntil(10_000) { runCatching { onNodeWithText(text).assertIsEnabled() }.isSuccess }
