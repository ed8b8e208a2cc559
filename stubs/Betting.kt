// Stand-in for the betting back end, which can't be had here: sales (venteApp) priced and checked against the live odds, stored tickets, and shared bet codes.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.ZoneId

/** A priced ticket before it is stored. */
private class Priced(val selections: JsonArray, val stake: Double, val odd: Double, val base: Double, val bonus: Double,
                     val pct: Double, val conditions: Map<String, Any>?, val context: Map<String, Any?>) {
    val gain get() = r2(base + bonus)
}

private class Refused(message: String) : Exception(message)

class Betting(private val b: Backend) {
    private val f get() = b.football
    private val e get() = b.enterprise

    /** Checks one selection (key "fixtureId|type|marketId|value|handicap") against the match and its current odd. */
    private fun check(sel: JsonObject) {
        val label = sel.str("matchTeam") ?: sel.str("matchId") ?: "?"
        val parts = (sel.str("selectionKey") ?: "").trim().removeSuffix("|").split("|")
        if (parts.size < 4) throw Refused("Sélection invalide : $label")
        val m = f.match(sel.str("matchId") ?: parts[0]) ?: throw Refused("Match introuvable : $label")
        if (parts[0].toLongOrNull() != m.id.toLong()) throw Refused("Sélection invalide : $label")
        when (parts[1].lowercase()) {
            "pre" -> if (f.isPlayed(m)) throw Refused("Le match $label a déjà commencé.")
            "live" -> if (!f.isLive(m)) throw Refused("Le match $label n'est pas en direct.")
            else -> throw Refused("Type de pari non pris en charge : $label")
        }
        val odd = parts[2].toIntOrNull()?.let { f.findOdd(m, it, parts[3], parts.getOrNull(4)) }?.second?.toDouble()
            ?: throw Refused("Cote indisponible : $label")
        val sent = sel.get("oddValue")?.asDouble ?: 0.0
        if (Math.abs(odd - sent) > 0.001) throw Refused("La cote de $label a changé ($sent → $odd).")
    }

    /** Same-match rules of a combined ticket: repeated fixtures need multiple_bet_on_match, pre-match bets, distinct markets outside one group. */
    private fun checkSameMatch(sels: List<JsonObject>): List<Long> {
        val refs = sels.map { s -> s.str("selectionKey")!!.trim().lowercase().split("|").let { Triple(it[0].toLong(), it[1], it[2].toInt()) } }
        val repeated = refs.groupBy { it.first }.filterValues { it.size > 1 }
        val groups = e.arr("same_match_combination_groups").map { g -> g.asJsonObject.arr("market_ids").map { it.asInt } }
        for ((fixture, rs) in repeated) {
            val markets = rs.map { it.third }
            if (e.int("multiple_bet_on_match") != 1 || rs.any { it.second != "pre" } || markets.distinct().size != markets.size ||
                groups.any { g -> markets.count { it in g } >= 2 }) throw Refused("Combinaison non autorisée sur le match $fixture.")
        }
        return repeated.keys.sorted()
    }

    private fun price(u: JsonObject, slip: JsonObject, combined: Boolean): Priced {
        val sels = slip.arr("selections").takeIf { it.size() > 0 } ?: slip.arr("betSlips")
        if (sels.size() == 0) throw Refused("Aucune sélection.")
        val stake = slip.get("stake")?.asString?.toDoubleOrNull() ?: throw Refused("Mise invalide.")
        val min = e.num("min_stake"); val max = e.num("max_stake")
        if (stake < min) throw Refused("La mise minimale est de ${money(min)} ${b.currency}.")
        if (max > 0 && stake > max) throw Refused("La mise maximale est de ${money(max)} ${b.currency}.")
        val list = sels.map { it.asJsonObject }
        list.forEach(::check)
        val fixtures = checkSameMatch(list)
        val odd = list.fold(1.0) { acc, s -> acc * s["oddValue"].asDouble }
        val base = r2(stake * odd)
        var bonus = 0.0; var pct = 0.0; var conditions: Map<String, Any>? = null
        val bonusOn = e.int("is_bonus_active") == 1 && (!b.isVendeur(u) || e.int("bonus_apply_physical") == 1)
        if (combined && bonusOn) {
            val eligible = list.count { it["oddValue"].asDouble >= e.num("min_cote_bonus") }
            pct = e.arr("bonus_config").map { it.asJsonObject }.filter { it.int("count") in 1..eligible }.maxByOrNull { it.int("count") }?.num("percent") ?: 0.0
            bonus = r2((base * pct / 100).let { if (e.num("max_bonus") > 0) minOf(it, e.num("max_bonus")) else it })
            conditions = mapOf("applied_to_physical" to (e.int("bonus_apply_physical") == 1), "valid_count" to eligible,
                "min_cote_bonus" to e.num("min_cote_bonus"), "max_bonus" to e.num("max_bonus"))
        }
        val limit = e.num("limite_gain")
        if (limit > 0 && base + bonus > limit) throw Refused("Le gain possible (${money(base + bonus)}) dépasse la limite de ${money(limit)} ${b.currency}.")
        val context = mapOf("version" to 2, "mode" to if (combined) "combo" else "single",
            "same_match_fixture_id" to fixtures.firstOrNull(), "same_match_fixture_ids" to fixtures)
        return Priced(JsonArray().apply { list.forEach { add(it) } }, stake, odd, base, bonus, pct, conditions, context)
    }

    private fun store(u: JsonObject, p: Priced, combined: Boolean): Ticket {
        val id = b.tickets.size + 1
        val t = Ticket(id, "%08d".format(10_000_000 + id), if (combined) "combine" else "simple", u.int("id"), p.selections,
            (100 * p.odd).toLong() / 100.0, // the total odd kept as the app shows it: two decimals, truncated
            p.stake, p.base, p.bonus, p.pct, p.conditions, p.context, b.now(), u.str("id_succursale"))
        b.tickets += t
        b.addTxn(u, "PLACEMENT PARI", p.stake, "ticket", t.id.toString(), t.no)
        return t
    }

    private fun simpleJson(t: Ticket) = mapOf("noTicket" to t.no, "selections" to t.selections, "stake" to money(t.stake), "totalOdd" to t.totalOdd,
        "gain_possible" to money(t.gain), "gain_sans_bonus" to t.gainWithoutBonus, "montant_bonus" to t.bonus, "bonus_pct" to t.bonusPct,
        "bonus_conditions" to t.bonusConditions, "cashback_conditions" to null)

    fun ticketJson(t: Ticket) = mapOf(
        "id" to t.id, "ticket_id" to t.no, "type" to t.type, "user_id" to t.userId.toString(), "bet_slip_selection" to t.selections,
        "total_odd" to money(t.totalOdd), "stake" to money(t.stake), "possible_win" to money(t.gain), "status" to t.status,
        "gain_calcule" to t.gainCalcule, "placed_at" to fmt(t.placedAt), "settled_at" to t.settledAt?.let(::fmt),
        "created_at" to fmt(t.placedAt), "updated_at" to fmt(t.settledAt ?: t.placedAt), "is_iframe" to "0",
        "id_entreprise" to b.enterprise.int("id").toString(), "bar_code" to t.no, "id_succursale" to (t.succursale ?: ""), "payer" to 0,
        "gain_sans_bonus" to money(t.gainWithoutBonus), "bonus_montant" to t.bonus, "bonus_pct" to t.bonusPct,
        "bonus_conditions" to t.bonusConditions, "cashback_montant" to 0.0, "cashback_conditions" to null, "bet_context" to t.context)

    private fun venteFail(message: String) = mapOf("success" to false, "message" to message, "isSimple" to false)

    private fun vente(req: Req): Any {
        val u = b.user(req.s("id_user")) ?: return venteFail("Utilisateur introuvable.")
        if (b.isBlocked(u)) return venteFail("Votre compte est bloqué.")
        if (req.s("id_entreprise") != b.enterprise.int("id").toString() || u.str("id_entreprise") != req.s("id_entreprise")) return venteFail("Entreprise invalide.")
        val combined = req.body.obj("betSlip")
        val slips: List<JsonObject> = combined?.let { listOf(it) } ?: req.body.arr("betSlips").map { it.asJsonObject }
        if (slips.isEmpty()) return venteFail("Aucune sélection.")
        val priced = try { slips.map { price(u, it, combined != null) } } catch (x: Refused) { return venteFail(x.message!!) }
        val total = priced.sumOf { it.stake }
        if (b.isCredited(u) && u.num("balance") < total) return venteFail("Solde insuffisant (${money(u.num("balance"))} ${b.currency}).")
        if (b.isCredited(u)) u.addProperty("balance", r2(u.num("balance") - total))
        val stored = priced.map { store(u, it, combined != null) }
        val date = fmt(stored.first().placedAt)
        val common = mapOf("success" to true, "message" to "Pari enregistré avec succès.", "balance" to u.num("balance"), "date" to date, "isPrint" to true)
        return if (combined != null) stored.first().let { t ->
            common + mapOf("isSimple" to false, "total_odd" to t.totalOdd, "gain_possible" to money(t.gain), "noTicket" to t.no,
                "selections" to t.selections, "stake" to money(t.stake), "tickets" to emptyList<Any>(), "gain_sans_bonus" to t.gainWithoutBonus,
                "montant_bonus" to t.bonus, "bonus_pct" to t.bonusPct, "bonus_conditions" to t.bonusConditions, "cashback_conditions" to null)
        } else common + mapOf("isSimple" to true, "total_odd" to null, "gain_possible" to money(stored.sumOf { it.gain }), "noTicket" to null,
            "selections" to JsonArray().apply { stored.forEach { addAll(it.selections) } }, "stake" to money(total),
            "tickets" to stored.map(::simpleJson), "gain_sans_bonus" to r2(stored.sumOf { it.gainWithoutBonus }), "montant_bonus" to 0.0,
            "bonus_pct" to 0.0, "bonus_conditions" to null, "cashback_conditions" to null)
    }

    /** date_debut / date_fin / status filters shared by the ticket and transaction lists. */
    fun <T> filter(req: Req, items: List<T>, at: (T) -> java.time.Instant, status: (T) -> String): List<T> {
        val from = req.s("date_debut")?.takeIf { it.isNotBlank() }?.let(::parseDay)
        val to = req.s("date_fin")?.takeIf { it.isNotBlank() }?.let(::parseDay)
        val st = req.s("status")?.takeIf { it.isNotBlank() }
        return items.filter { item ->
            val day = at(item).atZone(ZoneId.systemDefault()).toLocalDate()
            (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to)) && (st == null || status(item).equals(st, true))
        }.reversed().sortedByDescending(at)
    }

    private fun parseJson(x: JsonElement?): JsonElement? = x?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }

    fun routes(): Map<String, (Req) -> Any?> = mapOf(
        "api/user/venteApp" to ::vente,
        "api/user/listeFiche" to { req ->
            val u = b.user(req.need("id_user"))
            if (u == null) fail("Utilisateur introuvable") else {
                val list = filter(req, b.tickets.filter { it.userId == u.int("id") }, { it.placedAt }, { it.status })
                ok(mapOf("listeFiche" to list.map {
                    mapOf("ticket_id" to it.no, "amount" to money(it.stake), "placed_at" to fmt(it.placedAt), "status" to it.status, "possible_win" to money(it.gain))
                }))
            }
        },
        "api/user/ficheData" to { req ->
            val t = b.tickets.firstOrNull { it.no == req.need("no_ticket") }
            val u = b.user(req.need("id_user"))
            if (t == null || u == null || t.userId != u.int("id") || (req.s("id_entreprise") ?: u.str("id_entreprise")) != u.str("id_entreprise"))
                fail("Ticket introuvable ou n'appartenant pas à cet utilisateur.")
            else ok(mapOf("ticket" to ticketJson(t)))
        },
        "api/user/handleBetCode" to { req ->
            val u = b.auth(req)
            when (req.need("action")) {
                "creer" -> {
                    val sels = parseJson(req.body.get("selections"))?.takeIf { it.isJsonArray }?.asJsonArray
                    val context = parseJson(req.body.get("bet_context"))?.takeIf { it.isJsonObject }?.asJsonObject
                    if (sels == null || sels.size() == 0 || sels.any { !it.isJsonObject || it.asJsonObject.str("selectionKey").isNullOrBlank() }) fail("Aucune sélection valide à partager.")
                    else {
                        var code: String
                        do code = (100000..999999).random().toString() while (code in b.betCodes)
                        b.betCodes[code] = BetCode(b.betCodes.size + 1, code, u.int("id"), sels, context)
                        ok(mapOf("betcode" to code, "message" to "Code de pari créé : $code", "bet_context" to context))
                    }
                }
                "rechercher" -> b.betCodes[req.need("betcode")]?.let { c ->
                    ok(mapOf("selections" to mapOf("id" to c.id, "betcode" to c.code, "bet_slip_selection" to c.selections, "bet_context" to c.context),
                        "bet_context" to c.context))
                } ?: fail("Code de pari introuvable.")
                else -> fail("Action inconnue.")
            }
        },
    )
}
