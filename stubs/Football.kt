// Stand-in for the betting back end, which can't be had here: football data (countries, competitions, matches run by the clock, odds) and its routes.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class Country(val id: Int, val code: String, val name: String, val flag: String, val top: Boolean)
class League(val id: Int, val name: String, val country: Int, val logo: String, val priority: Int, val top: Boolean)
class Team(val id: Int, val name: String, val logo: String, val colors: JsonObject?)

/** One priced outcome: market id, value ("Home", "Over"...) and handicap ("2.5", or null). */
data class OddKey(val market: Int, val value: String, val handicap: String?)

class Match(val id: Int, val league: League, val home: Team, val away: Team, val kickoff: Instant, val seed: JsonObject) {
    val odds = LinkedHashMap<OddKey, String>()
    var goals: Pair<Int, Int>? = null
    /** Set by tests; null lets the clock decide (NS before kickoff, then 1H, HT, 2H, FT). */
    var statusOverride: String? = null
}

class Football(private val b: Backend) {
    private val countries = b.seed.arr("countries").map { b.gson.fromJson(it, Country::class.java) }
    private val leagues = b.seed.arr("leagues").map { b.gson.fromJson(it, League::class.java) }
    private val teams = b.seed.arr("teams").map { b.gson.fromJson(it, Team::class.java) }
    private val markets = b.seed.arr("markets").map { it.asJsonObject }
    val matches: List<Match> = b.seed.arr("matches").map { it.asJsonObject }.map { m ->
        Match(m.int("id"), leagues.first { it.id == m.int("league") }, team(m.int("home")), team(m.int("away")),
            b.start.plusSeconds(m.int("kickoff") * 60L), m).apply {
            m.arr("odds").forEach { row ->
                val r = row.asJsonArray
                odds[OddKey(r[0].asInt, r[1].asString, if (r.size() > 3) r[3].asString else null)] = r[2].asString
            }
            if (m.has("goals")) m.arr("goals").let { goals = it[0].asInt to it[1].asInt }
        }
    }

    private fun team(id: Int) = teams.first { it.id == id }
    fun match(id: String?): Match? = matches.firstOrNull { it.id.toString() == id?.trim() }
    private fun country(id: Int) = countries.first { it.id == id }
    private fun market(id: Int) = markets.firstOrNull { it.int("id") == id }

    private fun minutes(m: Match) = Duration.between(m.kickoff, b.now()).toMinutes()
    fun status(m: Match): String = m.statusOverride ?: minutes(m).let {
        when { b.now() < m.kickoff -> "NS"; it <= 45 -> "1H"; it <= 60 -> "HT"; it <= 105 -> "2H"; else -> "FT" }
    }
    private fun elapsed(m: Match): Int? = when (status(m)) {
        "NS" -> null; "HT" -> 45; "FT" -> 90
        "2H" -> (minutes(m) - 15).toInt().coerceIn(46, 90)
        else -> minutes(m).toInt().coerceIn(1, 45)
    }
    fun isLive(m: Match) = status(m) in setOf("1H", "HT", "2H", "ET", "BT", "P", "LIVE")
    /** Played, for a pre-match bet: anything but not started, or a kickoff already passed. */
    fun isPlayed(m: Match) = status(m) != "NS" || !b.now().isBefore(m.kickoff)
    private fun goals(m: Match) = if (status(m) == "NS") null else (m.goals ?: (0 to 0))

    /** The current odd of market/value/handicap; the value may be given as stored ("Home") or as shown ("1"), in any case. */
    fun findOdd(m: Match, marketId: Int, value: String, handicap: String?): Pair<OddKey, String>? {
        if (status(m) == "FT") return null
        val labels = market(marketId)?.obj("values")
        return m.odds.entries.firstOrNull { (k, _) ->
            k.market == marketId && (k.value.equals(value.trim(), true) || labels?.str(k.value)?.equals(value.trim(), true) == true) &&
                (k.handicap ?: "") == (handicap?.trim() ?: "")
        }?.let { it.key to it.value }
    }

    private val iso = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    private fun date(t: Instant) = iso.format(t.atZone(ZoneId.systemDefault()).toOffsetDateTime())
    private val cursorDate = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private fun leagueJson(l: League) = mapOf("id" to l.id, "name" to l.name, "country" to country(l.country).name, "logo" to l.logo)
    private fun teamJson(t: Team) = mapOf("id" to t.id, "name" to t.name, "logo" to t.logo)

    fun matchJson(m: Match): Map<String, Any?> {
        val g = goals(m)
        val one = listOf("Home", "Draw", "Away").map { v -> findOdd(m, 1, v, null)?.second?.toDouble() }
        val count = if (status(m) == "FT") 0 else m.odds.size
        return mapOf(
            "fixture_id" to m.id, "date" to date(m.kickoff), "timestamp" to m.kickoff.epochSecond, "status" to status(m),
            "elapsed" to elapsed(m), "goals" to mapOf("home" to g?.first, "away" to g?.second), "league" to leagueJson(m.league),
            "teams" to mapOf("home" to teamJson(m.home), "away" to teamJson(m.away)),
            "odds" to if (one.all { it == null }) null else mapOf("market_id" to 1, "market" to (market(1)?.str("short") ?: "1X2"),
                "values" to mapOf("1" to one[0], "X" to one[1], "2" to one[2]), "oddsCount" to count),
            "oddsCount" to count, "hasStream" to (m.seed.arr("stream").size() > 0),
        )
    }

    private fun listJson(ms: List<Match>, cursor: Map<String, Any?>? = null, hasMore: Boolean = false) = mapOf(
        "count" to ms.size, "updated" to fmt(b.now()), "matches" to ms.map(::matchJson), "cursor" to cursor, "has_more" to hasMore)

    private fun upcoming() = matches.filter { !isPlayed(it) }
        .sortedWith(compareByDescending<Match> { it.league.priority }.thenBy { it.kickoff }.thenBy { it.id })
    private fun cursorOf(m: Match) = mapOf("last_id" to m.id,
        "last_date" to cursorDate.format(m.kickoff.atOffset(ZoneOffset.UTC)), "last_priority" to m.league.priority)

    private fun marketsJson(m: Match): List<Map<String, Any?>> = if (status(m) == "FT") emptyList() else
        m.odds.entries.groupBy { it.key.market }.map { (id, entries) ->
            val def = market(id)
            mapOf("id" to id.toString(), "name" to (def?.str("name") ?: "Market $id"), "name_fr" to def?.str("name_fr"), "handicap" to null,
                "values" to entries.map { (k, odd) ->
                    mapOf("value" to k.value, "odd" to odd, "value_fr" to def?.obj("values")?.str(k.value), "handicap" to k.handicap) })
        }

    private fun teamInfo(m: Match, t: Team, home: Boolean): Map<String, Any?> {
        val g = goals(m)
        val winner = if (status(m) == "FT" && g != null && g.first != g.second) (g.first > g.second) == home else null
        return mapOf("id" to t.id, "name" to t.name, "logo" to t.logo, "winner" to winner, "colors" to t.colors)
    }

    private fun players(a: JsonArray) = a.map { it.asJsonArray }.map { p ->
        mapOf("player" to mapOf("id" to null, "name" to p[1].asString, "number" to p[0].asInt, "pos" to p[2].asString,
            "grid" to p[3].takeUnless { it.isJsonNull }?.asString))
    }

    fun detailJson(m: Match): Map<String, Any?> {
        val g = goals(m)
        val st = status(m)
        val events = m.seed.arr("events").map { it.asJsonObject }.filter { st != "NS" && it.int("minute") <= (elapsed(m) ?: 0) }
        fun goalsBy(upTo: Int, home: Boolean) = events.count { it.str("type") == "Goal" && it.int("minute") <= upTo && (it.str("team") == "home") == home }
        val half = if ((elapsed(m) ?: 0) >= 45 && st != "1H") mapOf("home" to goalsBy(45, true), "away" to goalsBy(45, false)) else null
        val stats = m.seed.arr("statistics").map { it.asJsonArray }
        val lineups = m.seed.obj("lineups")?.let { l ->
            listOf("home" to m.home, "away" to m.away).associate { (side, t) ->
                side to l.obj(side)?.let { x ->
                    mapOf("team" to teamInfo(m, t, side == "home"), "coach" to mapOf("id" to null, "name" to x.str("coach"), "photo" to null),
                        "formation" to x.str("formation"), "startXI" to players(x.arr("players")), "substitutes" to players(x.arr("substitutes")))
                }
            }
        }
        return mapOf(
            "match" to mapOf("id" to m.id.toString(), "date" to date(m.kickoff), "timestamp" to m.kickoff.epochSecond,
                "referee" to m.seed.str("referee"), "status" to mapOf("long" to longStatus(st), "short" to st, "elapsed" to elapsed(m)),
                "venue" to m.seed.obj("venue"), "oddsCount" to (if (st == "FT") 0 else m.odds.size).toString(), "league" to leagueJson(m.league)),
            "teams" to mapOf("home" to teamInfo(m, m.home, true), "away" to teamInfo(m, m.away, false)),
            "score" to mapOf("goals" to mapOf("home" to g?.first, "away" to g?.second), "score" to mapOf("halftime" to half,
                "fulltime" to if (st == "FT") mapOf("home" to g?.first, "away" to g?.second) else null, "extratime" to null, "penalty" to null)),
            "events" to events.map { e ->
                val t = if (e.str("team") == "home") m.home else m.away
                mapOf("time" to mapOf("elapsed" to e.int("minute"), "extra" to null), "team" to teamJson(t) + ("winner" to null),
                    "player" to mapOf("id" to null, "name" to e.str("player")),
                    "assist" to mapOf("id" to null, "name" to e.str("assist")), "type" to e.str("type"), "detail" to e.str("detail"), "comments" to null)
            },
            "lineups" to lineups,
            "statistics" to if (stats.isEmpty() || st == "NS") null else mapOf(
                "home" to stats.map { mapOf("type" to it[0].asString, "value" to it[1]) },
                "away" to stats.map { mapOf("type" to it[0].asString, "value" to it[2]) }),
            "odds" to marketsJson(m),
            "funbets" to emptyList<Any>(),
            "streamUrl" to if (isLive(m)) m.seed.arr("stream") else emptyList<Any>(),
        )
    }

    private fun longStatus(s: String) = when (s) {
        "NS" -> "Non commencé"; "1H" -> "Première mi-temps"; "HT" -> "Mi-temps"; "2H" -> "Seconde mi-temps"; "FT" -> "Terminé"; else -> s
    }

    private fun competJson(l: League) = country(l.country).let { c ->
        mapOf("id" to l.id.toString(), "name" to l.name, "logo" to l.logo, "flag" to c.flag, "country_code" to c.code)
    }

    fun routes(): Map<String, (Req) -> Any?> = mapOf(
        "api/user/topDataFootball" to { _ ->
            ok(mapOf("nombreLive" to matches.count(::isLive).toString(),
                "topPays" to countries.filter { it.top }.map { mapOf("id" to it.id.toString(), "logo" to it.flag, "name" to it.name) },
                "topCompet" to leagues.filter { it.top }.sortedByDescending { it.priority }.map(::competJson)))
        },
        "api/user/allCountriesFootball" to { _ ->
            ok(countries.filter { c -> leagues.any { it.country == c.id } }.map { mapOf("code" to it.code, "flag" to it.flag, "name" to it.name) })
        },
        "api/user/getCompetByPaysFootball" to { req ->
            val key = req.s("id_pays") ?: req.s("nom_pays") ?: ""
            val c = countries.firstOrNull { it.id.toString() == key || it.name.equals(key, true) || it.code.equals(key, true) }
            if (c == null) fail("Pays introuvable") else
                ok(leagues.filter { it.country == c.id && (req.s("mode") != "top" || it.top) }.sortedByDescending { it.priority }.map(::competJson))
        },
        "api/user/getMajorLeagueFootball" to { req ->
            val all = upcoming()
            val lastDate = req.s("last_date")?.takeIf { it.isNotBlank() }
            val rest = if (lastDate == null) all else {
                val d = runCatching { LocalDateTime.parse(lastDate, cursorDate).toInstant(ZoneOffset.UTC) }.getOrNull()
                    ?: return@to fail("Curseur invalide : $lastDate")
                val p = req.s("last_priority")?.toIntOrNull() ?: 0
                val id = req.s("last_id")?.toIntOrNull() ?: 0
                all.filter { m -> m.league.priority < p || (m.league.priority == p && (m.kickoff > d || (m.kickoff == d && m.id > id))) }
            }
            if (req.s("paginate") == null || req.s("paginate") == "0") ok(listJson(all)) else {
                val page = rest.take(PAGE_SIZE)
                val cursor = page.lastOrNull()?.let(::cursorOf) ?: mapOf("last_id" to (req.s("last_id")?.toIntOrNull() ?: 0),
                    "last_date" to lastDate, "last_priority" to (req.s("last_priority")?.toIntOrNull() ?: 0))
                ok(listJson(page, cursor, rest.size > page.size))
            }
        },
        "api/user/getliveFootball" to { _ -> ok(listJson(matches.filter(::isLive).sortedBy { it.kickoff })) },
        "api/user/getLeagueMatchFootball" to { req ->
            val id = req.need("league_id")
            if (leagues.none { it.id.toString() == id }) fail("Compétition introuvable") else
                ok(listJson(matches.filter { it.league.id.toString() == id && status(it) != "FT" }.sortedBy { it.kickoff }))
        },
        "api/user/getTeamMatchFootball" to { req ->
            val teamId = req.need("team_id")
            val leagueId = req.s("league_id")?.takeIf { it.isNotBlank() }
            if (teams.none { it.id.toString() == teamId }) fail("Équipe introuvable") else
                ok(listJson(matches.filter { m ->
                    status(m) != "FT" && (m.home.id.toString() == teamId || m.away.id.toString() == teamId) &&
                        (leagueId == null || m.league.id.toString() == leagueId)
                }.sortedBy { it.kickoff }))
        },
        "api/user/getMatchDetailFootball" to { req -> match(req.need("match_id"))?.let { ok(detailJson(it)) } ?: fail("Match introuvable") },
        "api/user/getLiveEventFootball" to { req -> match(req.need("match_id"))?.let { ok(detailJson(it)) } ?: fail("Match introuvable") },
        "get_market_description" to { req ->
            val def = req.s("market_id")?.toIntOrNull()?.let(::market)
            val sport = req.s("sport_type")?.lowercase() ?: "soccer"
            val text = def?.obj("description")?.let { it.str(req.s("match_type") ?: "pre") ?: it.str("pre") }
            when {
                sport !in setOf("soccer", "football") -> mapOf("success" to false, "description" to null, "message" to "Sport non pris en charge")
                text == null -> mapOf("success" to false, "description" to null, "message" to "Description non disponible")
                else -> mapOf("success" to true, "description" to text, "message" to null)
            }
        },
        "api/user/checkMatchStatus" to { req ->
            val m = match(req.need("matchId"))
            when {
                req.s("sport")?.lowercase().let { it != null && it !in setOf("football", "soccer") } -> fail("Sport non pris en charge")
                m == null -> fail("Match introuvable")
                else -> ok(mapOf("isPlayed" to isPlayed(m)))
            }
        },
        "api/user/checkLiveOddsStatus" to { req ->
            val m = match(req.need("matchId"))
            val found = m?.takeIf(::isLive)?.let { findOdd(it, req.s("oddId")?.toIntOrNull() ?: -1, req.need("value"), req.s("handicap")) }
            when {
                m == null -> mapOf("success" to false, "message" to "Match introuvable", "odd" to null)
                !isLive(m) -> mapOf("success" to false, "message" to "Le match n'est pas en direct", "odd" to null)
                found == null -> mapOf("success" to false, "message" to "Cote indisponible", "odd" to null)
                else -> mapOf("success" to true, "message" to null,
                    "odd" to mapOf("value" to found.first.value, "handicap" to found.first.handicap, "odd" to found.second))
            }
        },
    )

    companion object { const val PAGE_SIZE = 5 }
}
