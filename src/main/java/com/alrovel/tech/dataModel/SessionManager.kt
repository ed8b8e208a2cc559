/*
 * Keeps the app's process-wide session in memory and mirrors it into one private SharedPreferences
 * file so that restore can rebuild it after a restart. The session covers the server base URL,
 * company info, the logged-in user, the logo, banner and popup images, the bet slip and a session
 * PIN, and the parts the UI observes are StateFlows. A typical login calls initSession and then
 * setUser, which saves the data and starts the periodic sync job. refreshData is the core of that
 * sync: it checks a vendor's device session, refetches company data and images, refetches the
 * user, and then saves. Images are stored as Base64 PNG strings, and the banner list is stored as
 * a JSON array of those strings.
 */
package com.alrovel.tech.dataModel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovel.tech.utils.DeviceUtils
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException

/**
 * A Kotlin object, so one instance of this state is shared by every caller and by the coroutines
 * running on scope.
 */
object SessionManager {

    /**
     * Every key below lives in this one file, so clear, which empties the whole file, loses all of
     * them at once.
     */
    private const val PREF_NAME = "sgl_session"
    private const val KEY_BASE_URL = "base_url"
    private const val KEY_ENTREPRISE = "entreprise"
    private const val KEY_LOGO = "logo"
    private const val KEY_USER = "user"
    private const val KEY_BANNER_IMG = "banner_img"
    private const val KEY_POPUP_IMG = "popup_img"
    private const val KEY_BET_SLIP = "bet_slip"
    private const val KEY_SESSION_PIN = "session_pin"
    private val gson = Gson()
    /**
     * SupervisorJob keeps a failing child, such as a logo download, from cancelling its siblings
     * or the sync job, and Dispatchers.IO keeps network and preference work off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private const val KEY_BET_SLIP_CONTEXT = "bet_slip_context"
    /**
     * startPeriodicSync cancels the previous job before storing the new one, so at most one sync
     * loop started through these methods is alive.
     */
    private var syncJob: Job? = null
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    const val REFRESH_INTERVAL_MS = 5 * 60 * 1000L // 5 minutes
    const val DEVICE_VALIDATION_INTERVAL_MS = 5 * 60 * 1000L
    /**
     * 300,000 − 2 × 60 × 1000 = 180,000 ms.
     */
    private const val MIN_REFRESH_GUARD_MS = REFRESH_INTERVAL_MS - 2 * 60 * 1000L

    var baseUrl: String? = null
        private set

    var entrepriseInfo: EntrepriseInfo? = null
        private set
    /**
     * The user exists only in this flow. userInfo reads its current value, so one assignment
     * updates observers and also what saveSessionData writes.
     */
    private val _userInfoFlow = MutableStateFlow<UserInfo?>(null)
    val userInfoFlow: StateFlow<UserInfo?> = _userInfoFlow

    val userInfo: UserInfo?
        get() = _userInfoFlow.value

    /**
     * The entrepriseLogo setter writes this same flow, so setting it either way notifies observers
     * of entrepriseLogoFlow.
     */
    internal val _entrepriseLogoFlow = MutableStateFlow<Bitmap?>(null)
    val entrepriseLogoFlow = _entrepriseLogoFlow.asStateFlow()

    var entrepriseLogo: Bitmap?
        get() = _entrepriseLogoFlow.value
        set(value) { _entrepriseLogoFlow.value = value }
    /**
     * Kept in memory only, never saved. syncFcmToken falls back to it when no token is passed.
     */
    private var currentFcmToken: String? = null
    fun setFcmToken(token: String) {
        currentFcmToken = token
    }
    private val _pendingTicketRoute = MutableStateFlow<String?>(null)
    val pendingTicketRoute: StateFlow<String?> = _pendingTicketRoute

    fun setPendingTicketRoute(route: String?) {
        _pendingTicketRoute.value = route
    }
    /**
     * The PIN is stored both in memory and on disk, so restore can read it back. clearSessionPin
     * below resets only the memory copy, while clearUser also removes the stored key.
     */
    fun setSessionPin(context: Context, pin: String) {
        sessionPin = pin

        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit { putString(KEY_SESSION_PIN, pin) }

    }

    /**
     * This list is always replaced as a whole, by refreshData, restore and clear, and never edited
     * in place.
     */
    private val _bannerBitmapFlow = MutableStateFlow<List<Bitmap>>(emptyList())
    val bannerBitmapFlow: StateFlow<List<Bitmap>> = _bannerBitmapFlow

    private val _popupBitmapFlow = MutableStateFlow<Bitmap?>(null)
    val popupBitmapFlow: StateFlow<Bitmap?> = _popupBitmapFlow


    /**
     * A plain field, not a flow, so nothing is notified when it changes.
     */
    private var pendingTicketId: String? = null
    /**
     * updateBetSlip and clearUser change this list in place, while restore replaces the instance
     * with the parsed one.
     */
    var betSlipSelections: MutableList<BetSelection> = mutableListOf()
        private set
    var betSlipContext: PersistedBetSlipContext = PersistedBetSlipContext()
        private set
    var sessionPin: String? = null
        private set
    fun clearSessionPin() {
        sessionPin = null
    }

    /**
     * Returns null until both baseUrl and a user exist. A root of "host/" and a page of "home"
     * give "host/iframe/display?page=home&user_id=…". pageName is inserted as is.
     */
    fun getIframeUrl(pageName: String): String? {
        val root = baseUrl ?: return null
        val user = userInfo ?: return null
        return "${root.removeSuffix("/")}/iframe/display?page=$pageName&user_id=${user.id}&token=YOUR_IFRAME_TOKEN&lang=${MobileTranslationManager.currentLanguage}"
    }

    fun clearPendingTicketRoute() {
        _pendingTicketRoute.value = null
    }
    fun setPendingTicket(ticketId: String?) {
        pendingTicketId = ticketId
    }
    /**
     * Reads the id and resets it, so a second call returns null until setPendingTicket runs again.
     */
    fun consumePendingTicket(): String? {
        val id = pendingTicketId
        pendingTicketId = null
        return id
    }

    @Volatile
    internal var lastRefreshTime: Long = 0L

    /**
     * Does nothing when no user is logged in or no token is known. An explicit token takes
     * precedence over the stored one, and the upload itself runs on scope through the suspend
     * overload.
     */
    fun syncFcmToken(context: Context, tokenToUpload: String? = null) {
        val user = userInfo ?: return
        val token = tokenToUpload ?: currentFcmToken ?: return
        scope.launch {
            syncFcmToken(user, token)
        }
    }

    /**
     * The flow is set first because syncFcmToken and saveSessionData both read userInfo, so the
     * token sync and the saved data refer to the new user.
     */
    fun setUser(context: Context, user: UserInfo) {
        _userInfoFlow.value = user
        MobileTranslationManager.onUserAuthenticated(context, user)
        syncFcmToken(context)
        saveSessionData(context)
        startPeriodicSync(context)
    }

    /**
     * Launched on scope, not into syncJob, so stopSync does not cancel it.
     */
    fun forceRefresh(context: Context) {
        scope.launch { forceRefreshBody(context) }
    }

    fun startPeriodicSync(context: Context) {
        syncJob?.cancel()
        syncJob = scope.launch {
            periodicSyncBody(context)
        }
    }

    fun stopSync() {
        syncJob?.cancel()
        syncJob = null
    }

    /**
     * Every exception is caught and logged, so a failed sync never reaches the caller. Any steps
     * completed before the failure stay applied.
     */
    internal suspend fun refreshData(context: Context, url: String) {
        try {
            println("SessionManager: 🔄 DÉBUT SYNC GLOBALE -> $url")
            val service = RetrofitProvider.getApiService(url)

            // The device check runs before any data is fetched. INVALID and ACCESS_RESTRICTED end
            // the session and return without saving. UNAVAILABLE continues like VALID, so a
            // network failure alone does not log a vendor out.
            when (validateCurrentDevice(context, service)) {
                DeviceSessionState.INVALID -> {
                    println("SessionManager: ⛔ Device ID différent, déconnexion du vendeur")
                    // Switches to Main only for the notice; clearUser afterwards runs back on the
                    // IO thread.
                    withContext(Dispatchers.Main) {
                        sessionExpiredNotice()
                    }
                    clearUser(context)
                    return
                }
                DeviceSessionState.ACCESS_RESTRICTED -> {
                    println("SessionManager: ⛔ Entreprise ou succursale expirée")
                    withContext(Dispatchers.Main) {
                        accessRestrictedNotice()
                    }
                    clearUser(context)
                    return
                }
                DeviceSessionState.VALID,
                DeviceSessionState.UNAVAILABLE -> Unit
            }

            // ---------------------------------------------------------
            // 1. ENTREPRISE INFO & BITMAPS
            // ---------------------------------------------------------
            baseUrl?.let { validUrl ->
                val entResp = service.getEntrepriseInfo(mapOf("url" to validUrl))

                // On failure the previous entrepriseInfo, banners and popup stay as they are. On
                // success the old popup URL is read before entrepriseInfo is overwritten, so the
                // two URLs can be compared later.
                if (!entResp.success || entResp.data == null) {
                    println("SessionManager: ⚠️ Échec récup entreprise: ${entResp.message}")
                } else {
                    // A. On stocke l'ancienne URL du popup pour comparer
                    val oldPopupUrl = entrepriseInfo?.banners?.popUp?.url

                    // B. On met à jour les données mémoire
                    entrepriseInfo = entResp.data
                    println("SessionManager: ✅ Infos Entreprise récupérées:  $entrepriseInfo")
                    // C. BANNERS (Gestion propre avec liste temporaire)
                    val finalBannerBitmaps = mutableListOf<Bitmap>()

                    // On parcourt les banners reçus du serveur
                    entrepriseInfo?.banners?.banners?.forEach { banner ->
                        val bannerUrl = banner.url

                        // A banner with a null URL is skipped, and a download that returns null is
                        // left out. The resulting list can therefore be shorter than the server's
                        // list, or empty.
                        if (bannerUrl != null) {
                            // 1. On vérifie si on l'a déjà en mémoire (pour ne pas re-dl)
                            // On cherche dans la liste actuelle du Flow si un Bitmap correspond à cette URL
                            val existingBitmap = _bannerBitmapFlow.value.find { it.hashCode() == bannerUrl.hashCode() }

                            if (existingBitmap != null) {
                                finalBannerBitmaps.add(existingBitmap)
                            } else {
                                // 2. Sinon on le télécharge
                                val newBmp = downloadBitmap(context, validUrl, bannerUrl)
                                if (newBmp != null) {
                                    finalBannerBitmaps.add(newBmp)
                                    println("SessionManager: 🖼️ Nouvelle Banner téléchargée")
                                }
                            }
                        }
                    }

                    // D. MISE À JOUR FINALE DES BANNERS
                    // On remplace la liste d'un coup pour supprimer les vieilles plus ajoutées si besoin
                    if (finalBannerBitmaps != _bannerBitmapFlow.value) {
                        // Emits only when the list differs element by element. The disk copy is
                        // rewritten either way, so it always matches the new list.
                        _bannerBitmapFlow.emit(finalBannerBitmaps)
                    }
                    // On sauvegarde la liste propre sur le disque
                    saveBitmapList(context, KEY_BANNER_IMG, finalBannerBitmaps)

                    // E. LOGO
                    entrepriseInfo?.logo?.let { logoName ->
                        if (_entrepriseLogoFlow.value == null) {
                            // The logo is fetched only while none is in memory, so a logo name
                            // that changed on the server is not loaded while an old bitmap is
                            // held. It runs in its own coroutine, so refreshData does not wait for
                            // it.
                            scope.launch {
                                refreshLogoBody(context, validUrl, logoName)
                            }
                        }
                    }

                    // F. GESTION DU POPUP (Logique centralisée ici)
                    val newPopupUrl = entrepriseInfo?.banners?.popUp?.url

                    // With old and new URL both "a.png" and a bitmap present, nothing is
                    // downloaded. A different URL, or no bitmap yet, triggers a download, and a
                    // failed download keeps the previous popup.
                    if (!newPopupUrl.isNullOrBlank()) {
                        // Est-ce que c'est une nouvelle image ?
                        if (newPopupUrl != oldPopupUrl || _popupBitmapFlow.value == null) {
                            val popupBmp = downloadBitmap(context, validUrl, newPopupUrl)
                            if (popupBmp != null) {
                                // Mise à jour UI (Flow)
                                _popupBitmapFlow.emit(popupBmp)
                                // Sauvegarde Disque
                                saveBitmap(context, KEY_POPUP_IMG, popupBmp)
                                println("SessionManager: 🎊 Nouveau Popup chargé")
                            }
                        }
                    } else {
                        // Le serveur ne renvoie plus d'URL popup -> On supprime
                        if (_popupBitmapFlow.value != null) {
                            _popupBitmapFlow.emit(null)
                            // The literal equals PREF_NAME, so this removes the saved popup from
                            // the same file that restore reads.
                            val localEditor = context.getSharedPreferences("sgl_session", Context.MODE_PRIVATE).edit()
                            localEditor.remove(KEY_POPUP_IMG)
                            localEditor.apply()
                            println("SessionManager: 🗑️ Popup supprimé par l'entreprise")
                        }
                    }
                }
            }

            // ---------------------------------------------------------
            // 2. USER INFO
            // ---------------------------------------------------------
            userInfo?.let { currentUser ->
                val userResp = service.getUser(mapOf("id" to currentUser.id.toString(), "id_entreprise" to currentUser.id_entreprise, "language" to MobileTranslationManager.currentLanguage))
                // The user is refetched by id, company id and language. An unsuccessful response
                // or null data keeps the current user unchanged.
                if (userResp.success && userResp.data != null) {
                    val newData = userResp.data

                    // CHECK BANNING
                    if (newData.isBlocked) {
                        // clearUser stops the sync and removes the user, PIN and bet slip. Because
                        // userInfo is then null, the saveSessionData call that follows writes no
                        // user key, so the removal stays on disk.
                        println("SessionManager: ⛔ Utilisateur bloqué détecté ! Déconnexion...")
                        // On détruit tout
                        clearUser(context)
                        // On émet null pour que l'UI retourne au login
                        _userInfoFlow.emit(null)
                    } else {
                        // Mise à jour normale
                        _userInfoFlow.emit(newData)
                        println("SessionManager: ✅ Flow utilisateur mis à jour")
                    }
                }
            }

            // 3. SAUVEGARDE DISQUE
            saveSessionData(context)
            println("SessionManager: 💾 FIN SYNC GLOBALE (Données sauvegardées)")

        } catch (e: Exception) {
            println("SessionManager: 🚨 CRASH refreshData: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * UNAVAILABLE means the check could not be completed, and refreshData treats it as VALID.
     */
    private enum class DeviceSessionState {
        VALID,
        INVALID,
        ACCESS_RESTRICTED,
        UNAVAILABLE
    }

    /**
     * With no user, or a user who is not a vendor, the result is VALID without a network call. A
     * vendor with a missing or blank token is INVALID, also without a call.
     */
    private suspend fun validateCurrentDevice(
        context: Context,
        service: ApiService
    ): DeviceSessionState {
        val currentUser = userInfo ?: return DeviceSessionState.VALID
        if (!currentUser.isVendeur) {
            return DeviceSessionState.VALID
        }

        val sessionToken = currentUser.token?.takeIf { it.isNotBlank() }
            ?: return DeviceSessionState.INVALID

        return try {
            val response = service.validateDeviceSession(
                mapOf(
                    "id_user" to currentUser.id.toString(),
                    "token" to sessionToken,
                    "device_id" to DeviceUtils.getDeviceId(context),
                    "language" to MobileTranslationManager.currentLanguage
                )
            )

            val validation = response.data
            when {
                // Any other outcome is INVALID, including success = false, null data, or a reason
                // other than "access_restricted".
                response.success && validation?.valid == true -> DeviceSessionState.VALID
                response.success && validation?.reason == "access_restricted" -> DeviceSessionState.ACCESS_RESTRICTED
                else -> DeviceSessionState.INVALID
            }
        } catch (error: HttpException) {
            // HTTP 401 and 403 count as a rejected session. Any other HTTP status, or any other
            // exception, counts as UNAVAILABLE.
            if (error.code() == 401 || error.code() == 403) {
                DeviceSessionState.INVALID
            } else {
                DeviceSessionState.UNAVAILABLE
            }
        } catch (e: Exception) {
            DeviceSessionState.UNAVAILABLE
        }
    }

    /**
     * downloadBitmapBody takes imagePath before baseUrl, the reverse of this method's parameters.
     */
    internal suspend fun downloadBitmap(context: Context, baseUrl: String, imagePath: String): Bitmap? = withContext(Dispatchers.IO) {
        downloadBitmapBody(imagePath, baseUrl, context)
    }

    /**
     * A logo passed in is used and saved at once. Otherwise, if the company names a logo, it is
     * fetched in the background, and the saveSessionData below runs without waiting for it.
     * Translations are synced last.
     */
    fun initSession(context: Context, baseUrl: String, entreprise: EntrepriseInfo, logo: Bitmap?) {
        this.baseUrl = baseUrl
        this.entrepriseInfo = entreprise
        if (logo != null) {
            _entrepriseLogoFlow.value = logo
            saveBitmap(context, KEY_LOGO, logo)
        } else if (entreprise.logo != null) {
            scope.launch {
                initSessionBody(context, baseUrl, entreprise)
            }
        }
        saveSessionData(context)
        MobileTranslationManager.sync(context)
    }

    /**
     * A key missing from the file leaves the current value in memory, except betSlipContext, which
     * falls back to a default, and sessionPin, which becomes null.
     */
    fun restore(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        baseUrl = prefs.getString(KEY_BASE_URL, null)

        prefs.getString(KEY_ENTREPRISE, null)?.let {
            entrepriseInfo = gson.fromJson(it, EntrepriseInfo::class.java)
        }

        prefs.getString(KEY_USER, null)?.let {
            _userInfoFlow.value = gson.fromJson(it, UserInfo::class.java)
        }

        prefs.getString(KEY_LOGO, null)?.let {
            entrepriseLogo = base64ToBitmap(it)
        }
        // The stored JSON array of Base64 strings is decoded back into bitmaps in the same order.
        prefs.getString(KEY_BANNER_IMG, null)?.let { json ->
            val type = object : TypeToken<List<String>>() {}.type
            val base64List: List<String> = gson.fromJson(json, type)
            val bitmaps = base64List.map { base64ToBitmap(it) }
            _bannerBitmapFlow.value = bitmaps
        }

        prefs.getString(KEY_POPUP_IMG, null)?.let {
            _popupBitmapFlow.value = base64ToBitmap(it)
        }
        prefs.getString(KEY_BET_SLIP, null)?.let { json ->
            val type = object : TypeToken<MutableList<BetSelection>>() {}.type
            betSlipSelections = gson.fromJson(json, type)
        }
        // runCatching makes unreadable context JSON fall back to an empty PersistedBetSlipContext
        // instead of throwing.
        betSlipContext = prefs.getString(KEY_BET_SLIP_CONTEXT, null)?.let { json ->
            runCatching {
                gson.fromJson(json, PersistedBetSlipContext::class.java)
            }.getOrNull()
        } ?: PersistedBetSlipContext()
        sessionPin = prefs.getString(KEY_SESSION_PIN, null)
        // The sync starts only when both a user and a URL were restored. It gets
        // applicationContext because the job outlives any single screen.
        if (userInfo != null && baseUrl != null) {
            startPeriodicSync(context.applicationContext)
        }
    }

    fun hasEntreprise(): Boolean = entrepriseInfo != null

    /**
     * A null company, user or logo is simply not written, so the value already stored under that
     * key stays. putString with a null baseUrl removes that key.
     */
    private fun saveSessionData(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit {
            putString(KEY_BASE_URL, baseUrl)
            entrepriseInfo?.let { putString(KEY_ENTREPRISE, gson.toJson(it)) }
            userInfo?.let { putString(KEY_USER, gson.toJson(it)) }
            entrepriseLogo?.let { putString(KEY_LOGO, bitmapToBase64(it)) }
        }
    }

    /**
     * Each call re-encodes the whole bitmap as PNG and then as Base64.
     */
    internal fun saveBitmap(context: Context, key: String, bitmap: Bitmap) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                putString(key, bitmapToBase64(bitmap))
            }
    }

    /**
     * An empty list is stored as "[]", so restore then yields an empty banner list.
     */
    private fun saveBitmapList(context: Context, key: String, bitmaps: List<Bitmap>) {
        val base64List = bitmaps.map { bitmapToBase64(it) }
        val json = gson.toJson(base64List)
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit { putString(key, json) }
    }

    /**
     * Server "1.10.0" against local "1.9" gives [1,10,0] against [1,9], and index 1 differs by +1,
     * so the result is true. Missing or non-numeric parts count as 0, so "1.2" against "1.2.0" is
     * false. Any exception also gives false.
     */
    fun checkUpdate(context: Context, serverVersion: String): Boolean {
        return try {
            val pManager = context.packageManager
            val pName = context.packageName ?: return false
            val pInfo = pManager.getPackageInfo(pName, 0)
            val localVersion = pInfo.versionName ?: "0.0.0"
            // Compare dotted versions part by part, numerically
            val serverParts = serverVersion.split(".").map { it.toIntOrNull() ?: 0 }
            val localParts = localVersion.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(serverParts.size, localParts.size)) {
                val diff = serverParts.getOrElse(i) { 0 } - localParts.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            false
        } catch (e: Exception) { false }
    }

    /**
     * Keeps baseUrl, the company, the logo, the banners and the popup, both in memory and on disk.
     * Only the user, the PIN and the bet slip are removed, and both edits go to the same file.
     */
    fun clearUser(context: Context) {
        stopSync()
        sessionPin = null
        _userInfoFlow.value = null
        betSlipSelections.clear()
        betSlipContext = PersistedBetSlipContext()
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                remove(KEY_USER)
                remove(KEY_SESSION_PIN)
            }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                remove(KEY_USER)
                remove(KEY_BET_SLIP)
                remove(KEY_BET_SLIP_CONTEXT)
            }
    }

    /**
     * Resets the in-memory fields and empties the whole preference file in one edit.
     */
    fun clear(context: Context) {
        stopSync()
        baseUrl = null
        entrepriseInfo = null
        entrepriseLogo = null
        _userInfoFlow.value = null
        betSlipSelections.clear()
        betSlipContext = PersistedBetSlipContext()
        _bannerBitmapFlow.value = emptyList()
        _popupBitmapFlow.value = null
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit { clear() }
    }

    /**
     * The existing list instance is refilled rather than replaced, so anyone holding
     * betSlipSelections sees the new selections. The selections and the context are then saved
     * together.
     */
    fun updateBetSlip(
        context: Context,
        selections: List<BetSelection>,
        persistedContext: PersistedBetSlipContext
    ) {
        betSlipSelections.clear()
        betSlipSelections.addAll(selections)
        betSlipContext = persistedContext
        saveBetSlipToDisk(context)
    }

    private fun saveBetSlipToDisk(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit {
            putString(KEY_BET_SLIP, gson.toJson(betSlipSelections))
            putString(KEY_BET_SLIP_CONTEXT, gson.toJson(betSlipContext))
        }
    }

    /**
     * PNG is lossless, so the image survives the round trip through base64ToBitmap.
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, output)
        return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Decodes with the same Base64.DEFAULT flag that bitmapToBase64 uses to encode.
     */
    private fun base64ToBitmap(base64: String): Bitmap {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
