// Stand-in for the betting back end, which can't be had here: its state (seeded from data.json), shared helpers and the account, enterprise, language and terminal routes.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URI
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** A failure answered with an HTTP status other than 200 (401, 403, 404...). */
class HttpFail(val code: Int, message: String) : Exception(message)

/** One request: path without leading '/', decoded query parameters and the JSON body (empty object when none). */
class Req(val path: String, val query: Map<String, String>, val body: JsonObject) {
    fun s(key: String): String? = (body.get(key)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        ?: query[key])?.trim()
    fun need(key: String): String = s(key)?.takeIf { it.isNotEmpty() } ?: throw HttpFail(400, "Paramètre manquant : $key")
}

fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
fun JsonObject.num(k: String): Double = get(k)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
fun JsonObject.int(k: String): Int = get(k)?.takeUnless { it.isJsonNull }?.asInt ?: 0
fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

fun ok(data: Any?, message: String? = null) = mapOf("success" to true, "message" to message, "data" to data)
fun fail(message: String) = mapOf("success" to false, "message" to message, "data" to null)

fun r2(x: Double) = Math.round(x * 100) / 100.0
fun money(x: Double) = String.format(Locale.US, "%.2f", x)

val stamp: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
fun fmt(t: Instant): String = stamp.format(t.atZone(ZoneId.systemDefault()))

/** A day filter as the app may send it: yyyy-MM-dd or dd/MM/yyyy (a time part is ignored). */
fun parseDay(s: String): LocalDate = s.trim().take(10).let {
    if (it.contains('/')) LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy")) else LocalDate.parse(it)
}

class Ticket(
    val id: Int, val no: String, val type: String, val userId: Int, val selections: JsonArray,
    val totalOdd: Double, val stake: Double, val gainWithoutBonus: Double, val bonus: Double, val bonusPct: Double,
    val bonusConditions: Map<String, Any>?, val context: Map<String, Any?>, val placedAt: Instant, val succursale: String?,
) {
    var status = "pending"
    var settledAt: Instant? = null
    var gainCalcule: Double? = null
    val gain get() = r2(gainWithoutBonus + bonus)
}

class Txn(
    val id: Int, val ref: String, val userId: Int, val type: String, val amount: Double, val createdAt: Instant,
    val entityType: String, val entityId: String?, val betId: String?, val status: String = "1",
)

class Message(val kind: String, val to: String, val subject: String, val text: String, val at: Instant)

class Terminal(var name: String?, var active: Boolean)

class BetCode(val id: Int, val code: String, val userId: Int, val selections: JsonArray, val context: JsonObject?)

class Backend(dataFile: File) {
    val seed: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    val gson = Gson()
    val start: Instant = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    var clock: () -> Instant = { Instant.now() }
    var baseUrl = ""

    val enterprise: JsonObject = seed.obj("enterprise")!!.deepCopy()
    val users: List<JsonObject> = seed.arr("users").map { it.asJsonObject.deepCopy() }
    val clients: List<JsonObject> = seed.arr("clients").map { it.asJsonObject.deepCopy() }
    val money: JsonObject = seed.obj("money")!!
    val languages: List<JsonObject> = seed.arr("languages").map { it.asJsonObject }
    val translations: JsonObject = seed.obj("translations")!!

    val football = Football(this)
    val betting = Betting(this)
    val cash = Cash(this)
    val tickets = mutableListOf<Ticket>()
    val transactions = mutableListOf<Txn>()
    val messages = mutableListOf<Message>()
    val betCodes = mutableMapOf<String, BetCode>()
    val terminals = mutableMapOf<String, Terminal>()

    val currency get() = money.str("currency") ?: "HTG"
    fun now(): Instant = clock()

    fun user(id: String?): JsonObject? = users.firstOrNull { it.int("id").toString() == id?.trim() }
    fun isVendeur(u: JsonObject) = u.str("role")?.lowercase() == "vendeur"
    fun isBlocked(u: JsonObject) = u.str("status")?.lowercase() != "active"
    fun isCredited(u: JsonObject) = (u.str("vendeur_type") ?: "").lowercase() != "ilimite"

    /** The UserInfo shape: the stored user without its private keys, with balanceGlobale computed. */
    fun userJson(u: JsonObject): JsonObject = u.deepCopy().apply {
        remove("password"); remove("device_id"); remove("pin")
        addProperty("balanceGlobale", r2(u.num("balance") + u.num("balance_retrait")))
    }

    /** Checks id_user + token; a wrong pair is a 401, a blocked account a 403. */
    fun auth(req: Req): JsonObject {
        val u = user(req.s("id_user") ?: req.s("user_id"))
        if (u == null || u.str("token").isNullOrBlank() || u.str("token") != req.s("token")) throw HttpFail(401, "Session invalide ou expirée.")
        if (isBlocked(u)) throw HttpFail(403, "Votre compte est bloqué.")
        return u
    }

    /** A vendor stays on one device: the first device seen is recorded, any other is refused. */
    fun deviceAllowed(u: JsonObject, deviceId: String?): Boolean {
        if (!isVendeur(u) || deviceId.isNullOrBlank()) return true
        val stored = u.str("device_id")
        if (stored.isNullOrBlank()) { u.addProperty("device_id", deviceId); return true }
        return stored == deviceId
    }

    fun addTxn(u: JsonObject, type: String, amount: Double, entityType: String, entityId: String?, betId: String? = null): Txn {
        val id = transactions.size + 1
        return Txn(id, "TX%08d".format(id), u.int("id"), type, r2(amount), now(), entityType, entityId, betId).also { transactions += it }
    }

    private fun norm(url: String) = url.trim().trimEnd('/').lowercase().replace("://localhost", "://127.0.0.1")

    fun accountRoutes(): Map<String, (Req) -> Any?> = mapOf(
        "api/entreprise/info" to { req ->
            val url = req.need("url")
            val domaine = (enterprise.str("domaine") ?: "").replace("{{BASE_URL}}", baseUrl)
            if (norm(url) == norm(domaine) || norm(url) == norm(baseUrl)) ok(enterprise) else fail("Aucune entreprise n'est liée à ce domaine.")
        },
        "api/entreprise/checkVersion" to { _ ->
            val v = seed.obj("app_version")!!
            ok(mapOf("latestVersion" to v.str("latestVersion"), "apkUrl" to enterprise.str("apk_url"),
                "isCritical" to (v.get("isCritical")?.asBoolean ?: false), "message" to v.str("message")))
        },
        "api/user/login" to { req ->
            val name = req.s("username") ?: req.s("login") ?: req.s("email") ?: req.s("telephone") ?: req.s("phone") ?: ""
            val password = req.s("password") ?: req.s("mot_de_passe") ?: ""
            val u = users.firstOrNull { u ->
                listOf(u.str("username"), u.str("email"), u.str("phone"), (u.str("prefix_phone") ?: "") + (u.str("phone") ?: ""))
                    .any { it != null && it.equals(name, ignoreCase = true) }
            }
            val entrepriseOk = req.s("id_entreprise").isNullOrBlank() || req.s("id_entreprise") == u?.str("id_entreprise")
            when {
                u == null || u.str("password") != password || !entrepriseOk -> fail("Nom d'utilisateur ou mot de passe incorrect")
                isBlocked(u) -> fail("Votre compte est bloqué. Contactez votre administrateur.")
                !deviceAllowed(u, req.s("device_id")) -> fail("Ce compte vendeur est déjà lié à un autre appareil.")
                else -> {
                    u.addProperty("last_login", fmt(now()))
                    ok(userJson(u), "Connexion réussie")
                }
            }
        },
        "api/user/getUser" to { req ->
            val u = user(req.need("id"))
            if (u == null || (req.s("id_entreprise") != null && req.s("id_entreprise") != u.str("id_entreprise"))) fail("Utilisateur introuvable")
            else ok(userJson(u))
        },
        "api/app/device-session" to { req ->
            val u = auth(req)
            val deviceId = req.need("device_id")
            when {
                enterprise.str("statut")?.lowercase() != "active" ->
                    ok(mapOf("valid" to false, "reason" to "access_restricted", "message" to "L'accès de l'entreprise est suspendu."))
                !deviceAllowed(u, deviceId) ->
                    ok(mapOf("valid" to false, "reason" to "device_mismatch", "message" to "Ce compte vendeur est lié à un autre appareil."))
                else -> ok(mapOf("valid" to true, "reason" to null, "message" to null))
            }
        },
        "api/user/UpdateFcmToken" to { req ->
            val u = user(req.need("user_id"))
            if (u == null) fail("Utilisateur introuvable") else {
                u.addProperty("fcm_token", req.need("token")); ok(null, "Token mis à jour")
            }
        },
        "resetPassword" to { req ->
            val who = req.s("email") ?: req.s("telephone") ?: req.s("phone") ?: req.s("username") ?: ""
            val password = req.s("new_password") ?: req.s("password") ?: ""
            val code = req.s("code") ?: ""
            val sent = messages.lastOrNull { it.to.equals(who, ignoreCase = true) || (it.kind == "sms" && it.to == who.filter { c -> c.isDigit() }) }
            val u = users.firstOrNull { u ->
                who.isNotBlank() && listOf(u.str("email"), u.str("username"), u.str("phone"), (u.str("prefix_phone") ?: "") + (u.str("phone") ?: ""))
                    .any { it.equals(who, ignoreCase = true) }
            }
            when {
                u == null -> fail("Aucun compte ne correspond à ces informations.")
                code.isBlank() || sent == null || code !in sent.text.split(Regex("\\W+")) -> fail("Code de vérification incorrect.")
                password.length < 4 -> fail("Le mot de passe doit contenir au moins 4 caractères.")
                else -> { u.addProperty("password", password); u.addProperty("updated_at", fmt(now())); ok(null, "Mot de passe réinitialisé avec succès.") }
            }
        },
        "api/user/sendEmail" to { req ->
            val to = req.need("email")
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(to)) fail("Adresse e-mail invalide.") else {
                messages += Message("email", to, req.s("subject") ?: "", req.need("message"), now()); ok(null, "E-mail envoyé.")
            }
        },
        "api/user/sendSms" to { req ->
            val to = req.need("telephone").filter { it.isDigit() }
            if (to.length < 8) fail("Numéro de téléphone invalide.") else {
                messages += Message("sms", to, req.s("subject") ?: "", req.need("message"), now()); ok(null, "SMS envoyé.")
            }
        },
        "api/app/languages" to { req ->
            val u = user(req.s("id_user"))?.takeIf { !req.s("token").isNullOrBlank() && it.str("token") == req.s("token") }
            val wanted = (u?.str("language")?.takeIf { it.isNotBlank() } ?: req.s("language") ?: "fr").lowercase()
            val current = if (languages.any { it.str("code") == wanted }) wanted else "fr"
            ok(mapOf("current_language" to current, "languages" to languages,
                "translation_versions" to languages.associate { it.str("code") to (translations.obj(it.str("code")!!)?.str("version") ?: "1") }))
        },
        "api/app/translations" to { req ->
            val language = req.need("language").lowercase()
            val table = translations.obj(language)
            if (table == null || languages.none { it.str("code") == language }) fail("Langue non prise en charge : $language") else {
                val texts = req.body.get("texts")?.let { if (it.isJsonArray) it.asJsonArray else JsonParser.parseString(it.asString).asJsonArray } ?: JsonArray()
                val known = table.obj("texts") ?: JsonObject()
                val found = texts.map { it.asString }.filter { known.has(it) }.associateWith { known.str(it) }
                ok(mapOf("language" to language, "version" to table.str("version"), "translations" to found))
            }
        },
        "api/app/language" to { req ->
            val u = auth(req)
            val language = req.need("language").lowercase()
            if (languages.none { it.str("code") == language }) fail("Langue non prise en charge : $language") else {
                u.addProperty("language", language); ok(mapOf("language" to language), "Langue mise à jour")
            }
        },
        "api/app/terminal-state" to { req ->
            val t = terminals[req.need("device_id")]
            ok(terminalJson(t))
        },
        "api/app/terminal-register" to { req ->
            val deviceId = req.need("device_id")
            val name = terminalName(req.need("link"))
            val t = terminals[deviceId]
            when {
                name == null -> fail("Lien ou QR code de terminal invalide.")
                t?.active == true -> ok(terminalJson(t), "Cet appareil est déjà un terminal actif.")
                else -> {
                    val nt = Terminal(name, true).also { terminals[deviceId] = it }
                    ok(terminalJson(nt), "Terminal enregistré avec succès.")
                }
            }
        },
    )

    fun terminalJson(t: Terminal?) = mapOf("is_terminal" to (t?.active == true),
        "status" to when { t == null -> "unregistered"; t.active -> "active"; else -> "disabled" }, "name" to t?.name)

    /** A registration link names a terminal token (or a vendor's token) as ?token=, ?code=, its last path segment or the whole text. */
    private fun terminalName(link: String): String? {
        val uri = runCatching { URI(link.trim()) }.getOrNull()
        val params = uri?.rawQuery?.split('&')?.associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }.orEmpty()
        val candidates = listOfNotNull(params["token"], params["code"], uri?.path?.trimEnd('/')?.substringAfterLast('/'), link.trim())
        for (c in candidates.filter { it.isNotBlank() }) {
            seed.arr("terminals").map { it.asJsonObject }.firstOrNull { it.str("token") == c }?.let { return it.str("name") }
            users.firstOrNull { isVendeur(it) && !isBlocked(it) && it.str("token") == c }?.let { return "Terminal ${it.str("username")}" }
        }
        return null
    }
}
