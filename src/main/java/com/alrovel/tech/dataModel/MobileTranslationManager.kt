/*
 * Keeps the app's user-facing French strings translated into the active language. The language
 * code, the list of offered languages and a map from source text to translation are held as
 * Compose state and cached in SharedPreferences. restore loads the cached values at startup. sync,
 * changeLanguage and onUserAuthenticated ask the server for languages and versions, then choose
 * between a full refresh and fetching only queued texts. translate reads the map, and
 * ensureTranslation queues missing texts for a fetch. French is the source language, so nothing is
 * fetched or looked up for it.
 */
package com.alrovel.tech.dataModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object MobileTranslationManager {
    private const val PREF_NAME = "sgl_mobile_translations"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_LANGUAGES = "supported_languages"
    private const val KEY_TRANSLATIONS_PREFIX = "translations_"
    private const val KEY_LAST_SYNC_PREFIX = "last_sync_"
    private const val KEY_TRANSLATION_VERSION_PREFIX = "translation_version_"
    private const val DEFAULT_LANGUAGE = "fr"
    /**
     * Six hours, i.e. 6 × 60 × 60 × 1000 = 21,600,000 ms; a non-forced sync is skipped while the
     * last successful one for the current language is younger than this.
     */
    private const val SYNC_INTERVAL_MS = 6L * 60L * 60L * 1000L

    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Coroutines launched here
     * start on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var appContext: Context? = null
    /**
     * Latest fetch started by ensureTranslation; each new call cancels it before launching a
     * replacement.
     */
    private var flushJob: Job? = null
    /**
     * Insertion-ordered and de-duplicated queue of trimmed texts still lacking a translation.
     * Entries leave it only when a server response returns them, so a failed or cancelled fetch
     * keeps them for the next attempt.
     */
    private val pendingTexts = linkedSetOf<String>()
    /**
     * Serializes translation fetches so two responses cannot interleave their merges into
     * translations.
     */
    private val fetchMutex = Mutex()
    /**
     * Serializes whole synchronizations, whether launched by sync or run inline by changeLanguage.
     */
    private val syncMutex = Mutex()

    var currentLanguage by mutableStateOf(DEFAULT_LANGUAGE)
        private set

    /**
     * Keyed by the trimmed source text. It is always replaced with a new map rather than mutated,
     * so the state change is observed.
     */
    var translations by mutableStateOf<Map<String, String>>(emptyMap())
        private set

    var supportedLanguages by mutableStateOf(defaultLanguages())
        private set

    /** Texts requested on every full translation refresh. */
    private val seedTexts = listOf(
        "Accueil", "En Direct", "Casino", "Borlette", "Profil", "Transactions",
        "Connexion", "Se connecter", "Déconnexion", "Utilisateur", "Mot de passe",
        "Mon Profil", "E-mail", "Téléphone", "Membre depuis", "Langue préférée",
        "Choisir une langue", "Annuler", "Confirmer", "Enregistrer", "Modifier",
        "Déposer des fonds", "Retirer mes gains", "Balance de Jeux",
        "Disponible au retrait", "Recharger via :", "Retirer vers :",
        "Aucune méthode de dépôt n'est activée pour cette entreprise.",
        "Aucune méthode de retrait n'est activée pour cette entreprise.",
        "Montant", "Montant minimum", "Traitement immédiat", "Validation sécurisée",
        "Session expirée", "Erreur réseau", "Chargement...", "Réessayer", "Fermer",
        "Tableau de bord", "Mes fiches", "Support", "Paramètres d'impression",
        "Profil", "Terminal", "Rapport consolidé", "Opérations", "À propos",
        "Imprimante", "Sports", "Football", "Détails Match", "Détail Ticket", "Équipe", "Ligue",
        "Panneau terminal", "Point de vente", "Points de vente", "Version",
        "Configurer ce terminal", "Configurer cet appareil comme terminal",
        "Scannez le QR code généré par l'administrateur ou collez son lien d'enregistrement. Une fois activé, cet appareil restera uniquement sur l'écran des jeux.",
        "Lien d'enregistrement du terminal", "Scannez le QR code du terminal", "Scanner",
        "Activer", "Lien ou QR code de terminal invalide.", "Serveur indisponible.",
        "Terminal enregistré avec succès.", "Cet appareil est déjà un terminal actif.",
        "Impossible d'enregistrer ce terminal.", "Erreur de connexion au serveur.",
        "Fermer le menu", "Retour", "Menu", "Panier", "Imprimer", "Partager", "Copier",
        "Recherche", "Aujourd'hui", "Cette semaine", "Ce mois", "Solde", "Mise",
        "Gain potentiel", "Valider le Pari",
    )

    /**
     * Sets appContext, which fetchTranslations needs, and loads cached state. A missing or corrupt
     * language list leaves the built-in defaults in place.
     */
    fun restore(context: Context) {
        appContext = context.applicationContext
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        currentLanguage = prefs.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE
        prefs.getString(KEY_LANGUAGES, null)?.let { cached ->
            runCatching {
                val type = object : TypeToken<List<SupportedLanguage>>() {}.type
                supportedLanguages = gson.fromJson<List<SupportedLanguage>>(cached, type)
            }
        }
        loadCachedTranslations(context, currentLanguage)
    }

    fun sync(context: Context, force: Boolean = false) {
        val applicationContext = context.applicationContext
        appContext = applicationContext
        // Cheap check before launching; synchronize repeats it under the lock because another sync
        // may have finished meanwhile.
        if (!force && isSyncFresh(applicationContext, currentLanguage)) return
        scope.launch { synchronize(applicationContext, force) }
    }

    private suspend fun synchronize(context: Context, force: Boolean) {
        syncMutex.withLock {
        // Without a server address nothing is recorded, so the next call tries again.
        val baseUrl = SessionManager.baseUrl ?: return
        if (!force && isSyncFresh(context, currentLanguage)) return

        val user = SessionManager.userInfo
        try {
            val body = mutableMapOf("language" to currentLanguage)
            // Only a session with a non-blank token sends user credentials; otherwise the request
            // carries just the language.
            if (user != null && !user.token.isNullOrBlank()) {
                body["id_user"] = user.id.toString()
                body["token"] = user.token!!
            }
            val response = RetrofitProvider.getApiService(baseUrl).getMobileLanguages(body)
            val payload = response.data
            if (!response.success || payload == null) return

            // The list is replaced before applyLanguage runs, so the server's language is
            // validated against the new codes. An empty list falls back to the defaults.
            supportedLanguages = payload.languages.ifEmpty { defaultLanguages() }
            applyLanguage(context, payload.currentLanguage)
            persistSupportedLanguages(context)

            val language = currentLanguage
            val serverVersion = payload.translationVersions[language].orEmpty()
            val cachedVersion = cachedTranslationVersion(context, language)
            // A full refresh happens for non-French languages when nothing is cached, the server
            // gives no version, or versions differ. For example, cached "3" against server "4"
            // refetches every known key plus seeds and pending texts, overwriting existing values.
            val refreshAll = language != DEFAULT_LANGUAGE &&
                (translations.isEmpty() || serverVersion.isBlank() || serverVersion != cachedVersion)
            val success = if (refreshAll) {
                fetchTranslations(translations.keys + seedTexts + pendingTexts.toList(), forceRefresh = true)
            } else if (pendingTexts.isNotEmpty()) {
                fetchTranslations(pendingTexts.toList())
            } else true
            if (success) {
                // After a full refresh the version comes from the translation response inside
                // fetchTranslations. If any fetch fails, neither version nor timestamp is written,
                // so the next sync repeats the work.
                if (!refreshAll && serverVersion.isNotBlank()) {
                    persistTranslationVersion(context, language, serverVersion)
                }
                markSynchronized(context, language)
            }
        } catch (_: Exception) {
            // Failed syncs keep the current state and are retried on the next call.
        }
        }
    }

    /** Applies the user's profile language, then forces a sync. */
    fun onUserAuthenticated(context: Context, user: UserInfo) {
        // A blank profile language is ignored, and an unsupported one becomes French inside
        // applyLanguage.
        user.language?.takeIf { it.isNotBlank() }?.let { applyLanguage(context, it) }
        sync(context, force = true)
    }

    /**
     * Returns false for a code not in supportedLanguages or when the server rejects or fails the
     * update. Without a logged-in session the change is applied locally only. On success it waits
     * for a forced synchronization before returning true.
     */
    suspend fun changeLanguage(context: Context, language: String): Boolean {
        if (supportedLanguages.none { it.code == language }) return false
        val user = SessionManager.userInfo
        val baseUrl = SessionManager.baseUrl
        if (user != null && baseUrl != null && !user.token.isNullOrBlank()) {
            try {
                val response = RetrofitProvider.getApiService(baseUrl).setMobileLanguage(
                    mapOf("id_user" to user.id.toString(), "token" to user.token!!, "language" to language)
                )
                if (!response.success) return false
            } catch (_: Exception) {
                return false
            }
        }
        applyLanguage(context, language)
        synchronize(context.applicationContext, force = true)
        return true
    }

    /**
     * The lookup uses the trimmed text, but a miss returns the original untrimmed string. Misses
     * are not queued here; callers use ensureTranslation for that.
     */
    fun translate(text: String): String =
        if (currentLanguage == DEFAULT_LANGUAGE || shouldKeepOriginal(text)) text else translations[text.trim()] ?: text

    fun ensureTranslation(text: String) {
        scope.launch {
            pendingTexts.add(text.trim())
            // Replacing the previous job with one that sends the whole pending set means the
            // newest job always carries every queued text.
            flushJob?.cancel()
            flushJob = scope.launch { fetchTranslations(pendingTexts.toList()) }
        }
    }

    private fun applyLanguage(context: Context, language: String) {
        // Lowercases the code and falls back to French for unknown codes: "EN" becomes "en" when
        // offered, "de" becomes "fr". Cached translations reload only on an actual change, but the
        // choice is always saved.
        val normalized = language.lowercase().takeIf { code -> supportedLanguages.any { it.code == code } }
            ?: DEFAULT_LANGUAGE
        if (normalized != currentLanguage) {
            currentLanguage = normalized
            loadCachedTranslations(context, normalized)
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANGUAGE, currentLanguage).apply()
    }

    private fun loadCachedTranslations(context: Context, language: String) {
        val cached = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_TRANSLATIONS_PREFIX + language, null)
        // A blank or unparsable cache yields an empty map, which makes the next sync do a full
        // refresh.
        translations = if (cached.isNullOrBlank()) emptyMap() else runCatching {
            val type = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson<Map<String, String>>(cached, type)
        }.getOrDefault(emptyMap())
    }

    private suspend fun fetchTranslations(texts: Collection<String>, forceRefresh: Boolean = false): Boolean =
        fetchMutex.withLock {
        val context = appContext ?: return false
        val baseUrl = SessionManager.baseUrl ?: return false
        // Captured before the request. The check against currentLanguage after the response drops
        // results if the language changed meanwhile, instead of merging them into the wrong map.
        val requestedLanguage = currentLanguage
        if (requestedLanguage == DEFAULT_LANGUAGE) return true

        // Trims, drops empty and untranslatable texts and those already known unless forcing,
        // de-duplicates, and caps one request at 500 texts. For example, "  Menu", "Menu" and "42"
        // reduce to just "Menu" when it is not cached.
        val filtered = texts.asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() && (forceRefresh || it !in translations) && !shouldKeepOriginal(it) }
            .distinct()
            .take(500)
            .toList()
        // Nothing left to ask for counts as success so callers still mark the sync done.
        if (filtered.isEmpty()) return@withLock true

        try {
            val response = RetrofitProvider.getApiService(baseUrl).getMobileTranslations(
                mapOf("language" to requestedLanguage, "texts" to filtered)
            )
            val payload = response.data
            if (!response.success || payload == null || payload.language != currentLanguage) return false
            // Server values override existing entries. Texts the server leaves out stay in
            // pendingTexts and are asked for again later.
            translations = translations + payload.translations
            pendingTexts.removeAll(payload.translations.keys)
            // Saves the whole merged map under the language the request was made for.
            persistTranslations(context, requestedLanguage)
            payload.version?.takeIf { it.isNotBlank() }?.let { version ->
                persistTranslationVersion(context, requestedLanguage, version)
            }
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun persistTranslations(context: Context, language: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_TRANSLATIONS_PREFIX + language, gson.toJson(translations)).apply()
    }

    private fun cachedTranslationVersion(context: Context, language: String): String =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_TRANSLATION_VERSION_PREFIX + language, "").orEmpty()

    private fun persistTranslationVersion(context: Context, language: String, version: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_TRANSLATION_VERSION_PREFIX + language, version)
            .apply()
    }

    private fun isSyncFresh(context: Context, language: String): Boolean {
        val lastSync = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getLong(KEY_LAST_SYNC_PREFIX + language, 0L)
        val now = System.currentTimeMillis()
        // Fresh only when a timestamp exists, is not in the future, and is under six hours old.
        // With lastSync 1,000 and now 21,601,000, the gap is exactly 21,600,000, which is not
        // below the interval, so the result is stale.
        return lastSync > 0L && now >= lastSync && now - lastSync < SYNC_INTERVAL_MS
    }

    /**
     * Stored per language, so switching languages starts its own freshness window.
     */
    private fun markSynchronized(context: Context, language: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putLong(KEY_LAST_SYNC_PREFIX + language, System.currentTimeMillis()).apply()
    }

    private fun persistSupportedLanguages(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANGUAGES, gson.toJson(supportedLanguages)).apply()
    }

    private fun shouldKeepOriginal(text: String): Boolean {
        val value = text.trim()
        // Numbers, prices and other letterless strings pass through unchanged.
        if (value.isEmpty() || value.none(Char::isLetter)) return true
        if (value.startsWith("http://") || value.startsWith("https://") || value.contains('@')) return true
        // Language display names stay as written, so "English" is never translated in a language
        // list.
        return supportedLanguages.map { it.name }.contains(value)
    }

    /**
     * Used until a cached or server list replaces it, and whenever the server sends an empty list.
     */
    private fun defaultLanguages(): List<SupportedLanguage> = listOf(
        SupportedLanguage("fr", "Français", "fr"),
        SupportedLanguage("ht", "Kreyòl", "ht"),
        SupportedLanguage("en", "English", "gb"),
        SupportedLanguage("es", "Español", "es"),
        SupportedLanguage("pt", "Português", "br"),
    )

}
