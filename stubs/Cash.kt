// Stand-in for the betting back end, which can't be had here: cashier deposits and withdrawals, withdrawal quotes and fees, self-withdrawals, and transaction lists.
package stubs

import com.google.gson.JsonObject

class Cash(private val b: Backend) {
    private val m get() = b.money
    private val minAmount get() = m.num("min_amount")
    private val feeBps get() = m.obj("funding_information")?.obj("policy")?.takeIf { it.get("enabled")?.asBoolean == true }?.int("fee_bps") ?: 0

    fun client(number: String?): JsonObject? = b.clients.firstOrNull { it.str("number") == number?.filter { c -> c.isDigit() } }

    /** Fee on a gross amount: fee_bps of the policy with a minimum of min_fee, never more than the amount. */
    fun fee(gross: Double): Double = if (feeBps == 0) 0.0 else minOf(gross, maxOf(m.num("min_fee"), r2(gross * feeBps / 10_000)))

    private fun quote(gross: Double, available: Double, depositBalance: Double, u: JsonObject, c: JsonObject?) = mapOf(
        "gross" to r2(gross), "fee" to fee(gross), "net" to r2(gross - fee(gross)), "available_gross" to r2(available),
        "available_net" to r2(available - fee(available)).coerceAtLeast(0.0), "deposit_balance" to r2(depositBalance),
        "withdrawal_balance" to r2(available), "client_number" to c?.str("number"), "client_name" to c?.str("username"),
        "operator_name" to u.str("username"), "branch_name" to u.str("adresse"), "currency" to b.currency,
        "conditions" to m.obj("conditions")?.let { mapOf("title" to it.str("title"), "items" to it.arr("items"), "total" to it.arr("items").size()) })

    /** The accepted fee and net must be those of the quote for this amount. */
    private fun sameQuote(gross: Double, req: Req) = listOf("accepted_fee" to fee(gross), "accepted_net" to r2(gross - fee(gross)))
        .all { (k, v) -> req.s(k)?.toDoubleOrNull()?.let { Math.abs(it - v) < 0.005 } == true }

    private fun opFail(message: String) = mapOf("success" to false, "transaction_id" to null, "message" to message, "data" to null)

    private fun operation(req: Req): Any {
        val u = b.auth(req)
        if (!b.isVendeur(u)) return opFail("Opération réservée aux vendeurs.")
        if (!b.deviceAllowed(u, req.s("device_id"))) return opFail("Appareil non autorisé pour ce vendeur.")
        val c = client(req.s("clientNumber")) ?: return opFail("Client introuvable")
        val amount = req.s("amount")?.replace(',', '.')?.toDoubleOrNull() ?: return opFail("Montant invalide.")
        if (amount < minAmount) return opFail("Le montant minimum est de ${money(minAmount)} ${b.currency}.")
        val type = req.s("operationType")
        val fee: Double
        when (type) {
            "deposit" -> {
                if (b.isCredited(u) && u.num("balance") < amount) return opFail("Solde vendeur insuffisant.")
                fee = 0.0
                c.addProperty("balance", r2(c.num("balance") + amount))
                if (b.isCredited(u)) u.addProperty("balance", r2(u.num("balance") - amount))
            }
            "withdrawal" -> {
                if (c.int("is_retrait") != 1) return opFail("Retrait non autorisé pour ce client")
                if (c.num("balance") < amount) return opFail("Solde du client insuffisant (${money(c.num("balance"))} ${b.currency}).")
                if (!sameQuote(amount, req)) return opFail("Les frais ont changé. Recalculez le retrait.")
                fee = fee(amount)
                c.addProperty("balance", r2(c.num("balance") - amount))
                if (b.isCredited(u)) u.addProperty("balance", r2(u.num("balance") + amount - fee))
            }
            else -> return opFail("Type d'opération inconnu.")
        }
        val deposit = type == "deposit"
        val t = b.addTxn(u, if (deposit) "DEPOT CAISSE" else "RETRAIT CAISSE", amount, "caisse", c.str("number"))
        val data = mapOf("operateur" to u.str("username"), "zone" to (u.str("adresse") ?: b.enterprise.str("adresse")),
            "numeroClient" to c.str("number"), "idTransaction" to t.ref, "type" to if (deposit) "DEPOT" else "RETRAIT", "amount" to amount,
            "ticketId" to null, "client" to c.str("username"), "date" to fmt(t.createdAt), "currency" to b.currency,
            "grossAmount" to amount, "feeAmount" to fee, "netAmount" to r2(amount - fee))
        return mapOf("success" to true, "transaction_id" to t.ref, "data" to data,
            "message" to if (deposit) "Dépôt de ${money(amount)} ${b.currency} effectué." else "Retrait effectué : remettez ${money(amount - fee)} ${b.currency} au client.",
            "quote" to if (deposit) null else quote(amount, c.num("balance") + amount, c.num("balance") + amount, u, c),
            "fee_notice" to if (fee > 0) "Frais de retrait : ${money(fee)} ${b.currency}." else null)
    }

    private fun retraitFail(message: String) = mapOf("success" to "false", "error" to message, "message" to message)

    /** A player's own withdrawal to a mobile wallet, from balance_retrait. */
    private fun retrait(req: Req): Any {
        val u = b.auth(req)
        val gross = req.s("amount")?.toDoubleOrNull() ?: return retraitFail("Montant invalide.")
        val methods = m.arr("withdrawal_methods").map { it.asJsonObject.str("code") }
        return when {
            gross < minAmount -> retraitFail("Le montant minimum est de ${money(minAmount)} ${b.currency}.")
            req.s("method") !in methods -> retraitFail("Méthode de retrait non disponible.")
            (req.s("phone") ?: "").filter { it.isDigit() }.length != 11 -> retraitFail("Numéro de téléphone invalide.")
            !u.str("pin").isNullOrBlank() && u.str("pin") != req.s("pin") -> retraitFail("Code PIN incorrect.")
            u.num("balance_retrait") < gross -> retraitFail("Solde de retrait insuffisant (${money(u.num("balance_retrait"))} ${b.currency}).")
            !sameQuote(gross, req) -> retraitFail("Les frais ont changé. Recalculez le retrait.")
            else -> {
                u.addProperty("balance_retrait", r2(u.num("balance_retrait") - gross))
                b.addTxn(u, "RETRAIT", gross, req.s("method")!!, req.s("phone"))
                mapOf("success" to "true", "error" to null,
                    "message" to "Retrait de ${money(gross - fee(gross))} ${b.currency} envoyé au ${req.s("phone")}.")
            }
        }
    }

    private fun txnJson(t: Txn) = mapOf("id" to t.id, "transaction_id" to t.ref, "type" to t.type, "amount" to money(t.amount),
        "amount_usd" to money(t.amount / (m.num("taux_du_jour").takeIf { it > 0 } ?: 1.0)), "created_at" to fmt(t.createdAt), "status" to t.status,
        "entity_type" to t.entityType, "entity_id" to t.entityId, "bet_id" to t.betId)

    fun routes(): Map<String, (Req) -> Any?> = mapOf(
        "api/user/operation-client-info" to { req ->
            val u = b.auth(req)
            val c = client(req.need("clientNumber"))
            when {
                !b.isVendeur(u) -> fail("Opération réservée aux vendeurs.")
                !b.deviceAllowed(u, req.s("device_id")) -> fail("Appareil non autorisé pour ce vendeur.")
                c == null -> fail("Client introuvable")
                else -> ok(mapOf("username" to c.str("username"), "is_retrait" to c.int("is_retrait")))
            }
        },
        "processOperation" to ::operation,
        "api/user/withdrawalQuote" to { req ->
            val u = b.auth(req)
            val gross = req.s("amount")?.replace(',', '.')?.toDoubleOrNull()
            val c = req.s("clientNumber")?.let(::client)
            val available = c?.num("balance") ?: u.num("balance_retrait")
            when {
                req.s("clientNumber") != null && c == null -> fail("Client introuvable")
                gross == null || gross <= 0 -> fail("Montant invalide.")
                gross < minAmount -> fail("Le montant minimum est de ${money(minAmount)} ${b.currency}.")
                gross > available -> fail("Montant supérieur au solde disponible (${money(available)} ${b.currency}).")
                else -> ok(mapOf("quote" to quote(gross, available, c?.num("balance") ?: u.num("balance"), u, c),
                    "funding_information" to m.obj("funding_information")))
            }
        },
        "make-retrait" to ::retrait,
        "api/user/depotRetraitInfo" to { req ->
            val u = if (req.s("token") != null) b.auth(req) else b.user(req.need("id_user")) ?: throw HttpFail(401, "Session invalide ou expirée.")
            val bal = u.num("balance_retrait")
            ok(mapOf("withdraw" to mapOf("authorized" to (bal >= minAmount && !b.isBlocked(u)), "remaining_time" to null,
                "cause" to if (bal < minAmount) "balance" else null,
                "message" to if (bal < minAmount) "Solde de retrait inférieur au minimum de ${money(minAmount)} ${b.currency}." else null,
                "available_balance" to bal, "customer_balance" to r2(u.num("balance") + bal)),
                "taux_du_jour" to m.num("taux_du_jour"), "funding_information" to m.obj("funding_information"),
                "deposit_methods" to m.arr("deposit_methods"), "withdrawal_methods" to m.arr("withdrawal_methods")))
        },
        "api/user/listeTransaction" to { req ->
            val u = b.user(req.need("id_user"))
            if (u == null) fail("Utilisateur introuvable") else
                ok(mapOf("listeTransaction" to b.betting.filter(req, b.transactions.filter { it.userId == u.int("id") }, { it.createdAt }, { it.status }).map(::txnJson)))
        },
        "api/user/listeTransactionCaisse" to { req ->
            val u = b.user(req.need("id_user"))
            if (u == null) fail("Utilisateur introuvable") else
                ok(mapOf("listeTransaction" to b.transactions.filter { it.userId == u.int("id") && it.entityType == "caisse" }
                    .sortedByDescending { it.createdAt }.map(::txnJson)))
        },
    )
}
