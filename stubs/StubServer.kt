// Stand-in for the betting back end, which can't be had here: the HTTP server (JDK HttpServer + Gson) on 127.0.0.1, its test hooks, and main.
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.Executors

class StubServer(dataFile: File = File("stubs/data.json")) {
    private val backend = Backend(dataFile)
    private val images = File(dataFile.absoluteFile.parentFile, "images")
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val routes = backend.accountRoutes() + backend.football.routes() + backend.betting.routes() + backend.cash.routes()
    private var server: HttpServer? = null
    /** Prints one line per request on stdout. */
    var verbose = false

    val port: Int get() = server?.address?.port ?: error("StubServer not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-http").apply { isDaemon = true } }
        s.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        s.start()
        server = s
        backend.baseUrl = baseUrl
        return this
    }

    fun stop() { server?.stop(0); server = null }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val (code, body) = try {
            when {
                ex.requestMethod == "GET" && path.startsWith("images/") -> return image(ex, path.removePrefix("images/"))
                ex.requestMethod == "GET" && path.startsWith("stream/") -> return stream(ex, path.removePrefix("stream/"))
                ex.requestMethod == "GET" && path == "serveur_paryaj.json" -> 200 to backend.seed.arr("servers")
                path !in routes -> 404 to fail("Route inconnue : /$path")
                ex.requestMethod != "POST" -> 405 to fail("Méthode non autorisée : ${ex.requestMethod}")
                else -> {
                    val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                    val json = if (text.isBlank()) JsonObject() else runCatching { JsonParser.parseString(text) }.getOrNull()
                        ?.takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpFail(400, "Le corps doit être un objet JSON.")
                    val query = ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }
                        ?.associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }.orEmpty()
                    200 to synchronized(backend) { routes.getValue(path)(Req(path, query, json)) }
                }
            }
        } catch (e: HttpFail) {
            e.code to fail(e.message ?: "Erreur")
        } catch (e: Exception) {
            e.printStackTrace()
            500 to fail("Erreur serveur : ${e.message ?: e.javaClass.simpleName}")
        }
        if (verbose) println("stub: ${ex.requestMethod} /$path -> $code")
        val bytes = gson.toJson(body).replace("{{BASE_URL}}", baseUrl).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun image(ex: HttpExchange, name: String) {
        val file = File(images, name).takeIf { Regex("[A-Za-z0-9_-]+\\.png").matches(name) && it.isFile }
        send(ex, file?.readBytes(), "image/png", "Image introuvable")
    }

    /** The page a match's stream address opens: its teams, for a match that has a stream. */
    private fun stream(ex: HttpExchange, id: String) {
        val m = synchronized(backend) { backend.football.match(id) }?.takeIf { it.seed.arr("stream").size() > 0 }
        val page = m?.let { "<!DOCTYPE html><html><body><h1>${it.home.name} - ${it.away.name}</h1><p>En direct</p></body></html>" }
        send(ex, page?.toByteArray(), "text/html; charset=utf-8", "Aucun flux pour ce match")
    }

    private fun send(ex: HttpExchange, bytes: ByteArray?, type: String, missing: String) {
        val body = bytes ?: missing.toByteArray()
        ex.responseHeaders.add("Content-Type", if (bytes != null) type else "text/plain; charset=utf-8")
        ex.sendResponseHeaders(if (bytes != null) 200 else 404, body.size.toLong())
        ex.responseBody.write(body)
    }

    // ---- Hooks for tests (no HTTP): they change or read the in-memory state. ----

    private fun <T> locked(block: Backend.() -> T): T = synchronized(backend) { backend.block() }
    private fun match(id: Int) = backend.football.match(id.toString()) ?: error("Unknown match $id")

    /** Sets the score of a match (shown by the lists and the detail from then on). */
    fun setScore(matchId: Int, home: Int, away: Int) = locked { match(matchId).goals = home to away }
    /** Forces a match status ("NS", "1H", "HT", "2H", "FT"...); null gives it back to the clock. */
    fun setStatus(matchId: Int, status: String?) = locked { match(matchId).statusOverride = status }
    /** Changes an odd (e.g. market 1, "Home", null, "1.60"); a null odd withdraws it. */
    fun setOdd(matchId: Int, marketId: Int, value: String, handicap: String?, odd: String?) = locked {
        val key = OddKey(marketId, value, handicap)
        if (odd == null) match(matchId).odds.remove(key) else match(matchId).odds[key] = odd
        Unit
    }
    /** Turns a device into a terminal or back into a normal device. */
    fun setTerminal(deviceId: String, on: Boolean) = locked {
        terminals.getOrPut(deviceId) { Terminal("Terminal de test", on) }.active = on
    }
    /** Sets (or clears, with null) the device a vendor is bound to. */
    fun setDevice(userId: Int, deviceId: String?) = locked { user(userId.toString())!!.addProperty("device_id", deviceId) }
    /** Sets a user's status ("active", "bloque"...). */
    fun setUserStatus(userId: Int, status: String) = locked { user(userId.toString())!!.addProperty("status", status) }
    /** Sets the enterprise status; anything but "active" makes device-session answer access_restricted. */
    fun setEnterpriseStatus(status: String) = locked { enterprise.addProperty("statut", status) }
    /** Settles a ticket as "won" (its gain goes to the user's balance_retrait) or "lost". */
    fun settleTicket(ticketNo: String, status: String) = locked {
        val t = tickets.first { it.no == ticketNo }
        t.status = status; t.settledAt = now(); t.gainCalcule = if (status == "won") t.gain else 0.0
        if (status == "won") user(t.userId.toString())!!.let { u ->
            u.addProperty("balance_retrait", r2(u.num("balance_retrait") + t.gain))
            addTxn(u, "PARI GAGNANT", t.gain, "ticket", t.id.toString(), t.no)
        }
        Unit
    }
    /** Moves the server's clock (matches kick off and finish by it). */
    fun setClock(now: () -> Instant) = locked { clock = now }

    /** Copies of the stored state. */
    fun tickets(): List<Map<String, Any?>> = locked { tickets.map(betting::ticketJson) }
    fun transactions(): List<Txn> = locked { transactions.toList() }
    fun messages(): List<Message> = locked { messages.toList() }
    fun user(userId: Int): JsonObject? = locked { user(userId.toString())?.deepCopy() }
    fun client(number: String): JsonObject? = locked { cash.client(number)?.deepCopy() }
    fun isTerminal(deviceId: String): Boolean = locked { terminals[deviceId]?.active == true }
}

fun main(args: Array<String>) {
    val server = StubServer().apply { verbose = true }.start(args.getOrNull(0)?.toInt() ?: 18080)
    println("Stand-in betting back end on ${server.baseUrl}")
    Thread.currentThread().join()
}
