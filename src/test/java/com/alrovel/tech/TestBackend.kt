package com.alrovel.tech

import android.content.Context
import android.provider.Settings
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.UserInfo
import android.os.Looper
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
        SessionManager.clear(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, VENDOR_DEVICE)
        val entreprise = runBlocking { api.getEntrepriseInfo(mapOf("url" to server.baseUrl)).data!! }
        SessionManager.initSession(context, server.baseUrl, entreprise, null)
    }

    /** connect, then the user's login as the login screen does it. */
    fun login(context: Context, username: String = "vendeur1", password: String = "vend1234"): UserInfo {
        connect(context)
        val user = runBlocking { api.getUserInfo(mapOf("username" to username, "password" to password)).data!! }
        SessionManager.setUser(context, user)
        return user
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
