/*
 * Keeps the bet slip and the status of each server call in StateFlows, and changes the slip only
 * through this class's methods. After most changes, the state is passed through
 * recalculateAllValues, which works out odds, totals, win-limit flags, the bonus and the actual
 * bet mode from the enterprise settings in SessionManager. The init block rebuilds the slip from
 * SessionManager's saved selections and context. startListeningToChanges hands each settled state
 * to persistBetSlip. performFullValidation runs every 5 seconds while the lifecycle is started,
 * and placeBet and findBetCode await it before they use the slip.
 */
package com.alrovel.tech.screens

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovel.tech.components.UiState
import com.alrovel.tech.dataModel.BetCodeContext
import com.alrovel.tech.dataModel.BetCodeCreationResponse
import com.alrovel.tech.dataModel.BetCodeSearchResponse
import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.BetPayload
import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.BetSlipState
import com.alrovel.tech.dataModel.EntrepriseInfo
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SameMatchCombinationGroup
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.VenteResponse
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements DefaultLifecycleObserver, so it has to be added to a lifecycle for onStart and onStop
 * to start and stop the validation loop.
 */
class BetSlipViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Internal rather than private, so other code in the module can write it. Writes should end
     * with a pass through recalculateAllValues, or the derived fields (totals, mode, lock, bonus)
     * go stale.
     */
    internal val _betSlipState = MutableStateFlow(BetSlipState())
    val betSlipState = _betSlipState.asStateFlow()

    /**
     * Only reset to Idle here, by dismissBetCodeDialog.
     */
    internal val _betCodeState = MutableStateFlow<UiState<BetCodeCreationResponse>>(UiState.Idle)
    val betCodeState = _betCodeState.asStateFlow()

    /**
     * Carries Unit on success because the imported selections go straight into _betSlipState.
     */
    private val _findBetCodeState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val findBetCodeState = _findBetCodeState.asStateFlow()

    private val _venteState = MutableStateFlow<UiState<VenteResponse>>(UiState.Idle)
    val venteState = _venteState.asStateFlow()

    /**
     * A snapshot taken by placeBet after validation and before the request. It survives
     * clearBetSlip, so shareLastPlacedBetCode still has the placed ticket. It is also set when the
     * sale then fails.
     */
    private var lastPlacedBetState: BetSlipState = BetSlipState()

    /**
     * Read from SessionManager on every access, so every limit below follows the current session.
     * When no enterprise info is set, the fixed fallbacks apply.
     */
    private val entrepriseInfo: EntrepriseInfo? get() = SessionManager.entrepriseInfo
    /**
     * Used as the stake for selections that arrive without one: at restore in init, in simple-mode
     * payloads, and for shared or imported tickets.
     */
    internal val minStake: Double get() = entrepriseInfo?.minStake ?: 5.0
    private val maxStake: Double get() = entrepriseInfo?.maxStake ?: 5000.0
    val limiteGain: Double get() = entrepriseInfo?.limiteGain ?: 500000.0

    /**
     * These flags are stored as Int. Only the value 1 means enabled. Any other value, or missing
     * enterprise info, gives false.
     */
    internal val isFunbetActive: Boolean get() = entrepriseInfo?.isfunbetActive == 1
    internal val allowMultipleBetsOnMatch: Boolean
        get() = entrepriseInfo?.multipleBetOnMatch == 1

    /**
     * An empty list when no enterprise info is set. It is passed to SameMatchBetRules.canCombine
     * when the combine lock is decided.
     */
    internal val sameMatchGroups: List<SameMatchCombinationGroup>
        get() = entrepriseInfo?.sameMatchCombinationGroups ?: emptyList()

    /**
     * False without enterprise info or when isBonusActive is not 1. For a vendor user the result
     * depends only on bonusApplyPhysical. With no user, or a non-vendor user, the bonus applies.
     */
    private fun isBonusApplicable(): Boolean {
        val info = entrepriseInfo ?: return false
        if (info.isBonusActive != 1) return false
        
        // Si l'utilisateur est un vendeur, on vérifie que l'option "Appliquer les bonus pour les vendeurs" est active
        val user = SessionManager.userInfo
        if (user != null && user.isVendeur) {
            return info.bonusApplyPhysical == 1
        }
        
        return true
    }

    /**
     * Provides the pre-match and live scans used by performFullValidation.
     */
    private val validator = BetSlipValidator()
    
    /**
     * Shared by the validation loop and the validation runs. validationJob doubles as a lock, so
     * at most one validation run is active. lastValidationHadChanges lets callers that waited on
     * that run read its result.
     */
    private var autoValidationJob: Job? = null
    private var validationJob: Job? = null
    private var lastValidationHadChanges = false

    /**
     * The isActive guard stops a second loop from starting on repeated onStart calls. The first
     * check runs at once, then every 5 seconds. delay is the point where cancellation takes
     * effect. Empty slips are skipped, so no scan requests are made.
     */
    fun startAutoValidation() {
        if (autoValidationJob?.isActive == true) return
        autoValidationJob = viewModelScope.launch {
            println("BetSlipViewModel: 🟢 Démarrage de la validation automatique")
            while (true) {
                if (_betSlipState.value.selections.isNotEmpty()) {
                    performFullValidation()
                }
                delay(5000) // 5 secondes
            }
        }
    }

    /**
     * Cancelling also ends the wait in delay. Clearing the reference lets startAutoValidation
     * launch a fresh loop later.
     */
    fun stopAutoValidation() {
        println("BetSlipViewModel: 🔴 Arrêt de la validation automatique (App en arrière-plan)")
        autoValidationJob?.cancel()
        autoValidationJob = null
    }

    /**
     * Paired with onStop, so validation runs only while the observed lifecycle is at least
     * started.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startAutoValidation()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stopAutoValidation()
    }

    /**
     * Restores the slip saved in SessionManager. When funbets are disabled, funbet selections are
     * dropped before anything else is derived, so the stakes and the key set below never include
     * them.
     */
    init {
        // Charger le panier sauvegardé
        var initialSelections = SessionManager.betSlipSelections
        
        // Filtrer les funbets si la fonctionnalité est désactivée
        if (!isFunbetActive) {
            initialSelections = initialSelections.filter { !it.isFunbet() }.toMutableList()
        }

        // Keys are normalized. Selections whose key normalizes to null get no stake. With
        // duplicate normalized keys, toMap keeps the last stake.
        val initialSimpleStakes: Map<String, Double> = initialSelections
            .mapNotNull { selection ->
                SameMatchBetRules.normalizeSelectionKey(selection.selectionKey)?.let {
                    it to (selection.stake ?: minStake)
                }
            }
            .toMap()

        val retainedSelectionKeys: Set<String> = initialSelections
            .mapNotNull { SameMatchBetRules.normalizeSelectionKey(it.selectionKey) }
            .toSet()

        // The saved context is trusted only when it is version 1 and its normalized keys match the
        // retained selections exactly. Example: saved keys {a, b, c}, with funbet c filtered out,
        // gives {a, b, c} ≠ {a, b}. The mode then falls back to SIMPLE, the combined stake to 0.0,
        // and the prepared keys to empty.
        val savedContext = SessionManager.betSlipContext
        val savedPreparedKeys = savedContext.selectionKeys
            .orEmpty()
            .mapNotNull(SameMatchBetRules::normalizeSelectionKey)
            .toSet()
        val contextMatchesSelections =
            savedContext.version == 1 && savedPreparedKeys == retainedSelectionKeys
        val initialPreferredMode = if (contextMatchesSelections &&
            savedContext.mode.equals("combo", ignoreCase = true)
        ) {
            BetMode.COMBINE
        } else {
            BetMode.SIMPLE
        }
        // Prepared same-match keys are cut down to selections still on the slip, so a stale key
        // cannot lift the combine lock.
        val initialPreparedKeys = if (contextMatchesSelections) {
            savedContext.sameMatchSelectionKeys
                .orEmpty()
                .mapNotNull(SameMatchBetRules::normalizeSelectionKey)
                .filterTo(mutableSetOf()) { it in retainedSelectionKeys }
        } else {
            emptySet()
        }

        // Both mode fields get the restored choice. recalculateAllValues may still set betMode to
        // SIMPLE, for one selection or a locked combination.
        val initialState = BetSlipState(
            selections = initialSelections,
            preferredBetMode = initialPreferredMode,
            betMode = initialPreferredMode,
            simpleStakes = initialSimpleStakes,
            combineStake = if (contextMatchesSelections) savedContext.combineStake else 0.0,
            sameMatchCombinationSelectionKeys = initialPreparedKeys
        )
        // Initialiser les champs calculés au démarrage
        _betSlipState.value = recalculateAllValues(initialState)
    }

    /**
     * Valide le panier : retire les sélections indisponibles et met à jour
     * les cotes qui ont changé.
     */
    fun validateBetSlip() {
        viewModelScope.launch {
            performFullValidation()
        }
    }

    /**
     * The win limit, stake defaults, bonus and combine lock all read entrepriseInfo at calculation
     * time. Recalculating picks up new settings without touching selections or stakes.
     */
    fun refreshConfigurationDependentValues() {
        recalculateTotals()
    }

    /**
     * If a validation is already running, this waits for it and returns that run's outcome, so
     * the caller also sees the changes made by that other run.
     */
    private suspend fun performFullValidation(): Boolean {
        // Verrou pour éviter les validations simultanées
        if (validationJob?.isActive == true) {
            // A second caller waits for the active run instead of starting another scan, then
            // returns the flag that run set.
            validationJob?.join()
            return lastValidationHadChanges
        }

        var hasChanges = false
        // The run is its own job in viewModelScope so other callers can join it. It keeps going
        // even if the caller that started it is cancelled while waiting.
        validationJob = viewModelScope.launch {
            lastValidationHadChanges = false
            // A copy taken before the network scans. The update below filters the state as it is
            // at update time, so selections added during the scan are kept.
            val currentSelections = _betSlipState.value.selections.toList()
            if (currentSelections.isEmpty()) return@launch
            
            // 1. Scan Pré-match
            val expiredKeys = validator.validatePreMatchSelections(currentSelections)
            
            // 2. Scan Live (suppressions et mises à jour de cotes)
            val liveResults = validator.validateLiveSelections(currentSelections)
            
            // Keys found by either scan are removed. Any removal or odds change makes the run
            // report true.
            val keysToRemove = expiredKeys + liveResults.keysToRemove
            val oddsToUpdate = liveResults.oddsToUpdate
            
            if (keysToRemove.isNotEmpty() || oddsToUpdate.isNotEmpty()) {
                hasChanges = true
                lastValidationHadChanges = true
                // Matching uses the raw selectionKey. An odds change uses the first pair in
                // oddsToUpdate whose selection has the same key, and a toast names the old and new
                // odds.
                _betSlipState.update { state ->
                    val updatedSelections = state.selections
                        // Retirer les sélections indisponibles
                        .filter { it.selectionKey !in keysToRemove }
                        .map { selection ->
                            oddsToUpdate.find { it.first.selectionKey == selection.selectionKey }?.let { (_, newOdd) ->
                                ToastUtils.info("La cote du match ${selection.matchTeam} est passée de ${selection.oddValue} à $newOdd")
                                selection.copy(oddValue = newOdd)
                            } ?: selection
                        }
                    
                    // Notifications pour les suppressions
                    if (keysToRemove.isNotEmpty()) {
                        ToastUtils.warning("${keysToRemove.size} pari(s) retiré(s) (indisponibles)")
                    }

                    state.copy(selections = updatedSelections)
                }
                // Totals, odds, limits and the bonus are recomputed with the new selection list
                // and odds.
                recalculateTotals()
            }
        }
        // hasChanges is written inside the job, so it is only read after join. It stays false for
        // an empty slip or a scan with no findings.
        validationJob?.join()
        return hasChanges
    }

    /**
     * Effectue une vente (validation de pari) sur le serveur.
     *
     * Étapes :
     * 1. Vérifie que l'utilisateur est connecté et possède un id_entreprise.
     * 2. Lance performFullValidation() ; si des sélections ont été retirées ou
     *    des cotes mises à jour, affiche une erreur et s'arrête.
     * 3. Construit le body JSON (betSlip unique ou betSlips multiples).
     * 4. Appelle api.vente() et traite la réponse (success / erreur).
     */
    fun placeBet(context: Context) {
        viewModelScope.launch {
            // Loading is shown first, so the dialog has a state even when the login check fails at
            // once.
            _venteState.value = UiState.Loading
            var currentState = _betSlipState.value
            val user = SessionManager.userInfo
            val entrepriseId = SessionManager.entrepriseInfo?.id
            
            // Checked before validation, so a logged-out user triggers no scans.
            if (user == null || entrepriseId == null) {
                _venteState.value = UiState.Error("Utilisateur non connecté.")
                return@launch
            }

            // 1. Validation préalable
            val hasChanges = performFullValidation()

            // 2. Vérifier si les cotes ont changé après la validation
            if (hasChanges) {
                _venteState.value = UiState.Error("Certaines cotes ont changé. Veuillez vérifier votre panier avant de valider.")
                return@launch
            }
            
            // Re-read after validation, so stake or mode edits made during the scan are the ones
            // sent and recorded in lastPlacedBetState.
            currentState = _betSlipState.value
            lastPlacedBetState = currentState

            try {
                // A null baseUrl throws inside the try, and the catch turns it into an error
                // state.
                val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                
                // Both ids are sent as strings.
                val requestBody: MutableMap<String, Any> = mutableMapOf(
                    "id_entreprise" to entrepriseId.toString(),
                    "id_user" to user.id.toString()
                )

                // One payload holds all selections. Its odds and win come from
                // recalculateAllValues, so possibleWin already includes the combined bonus.
                // Doubles are sent as their toString form, for example "10.0".
                if (currentState.betMode == BetMode.COMBINE) {
                    val bet = BetPayload(
                        type_jeux = "football",
                        stake = currentState.combineStake.toString(),
                        totalOdd = currentState.totalOdd.toString(),
                        possibleWin = currentState.potentialWin.toString(),
                        selections = currentState.selections
                    )
                    requestBody["betSlip"] = bet
                } else {
                    // A selection with no stored stake is sent with minStake here, while
                    // recalculateAllValues counts it as 0.0. For example, stake 10 at odd 2.5
                    // sends possibleWin "25.0".
                    val betSlips = currentState.selections.map { sel ->
                        val stake = currentState.simpleStakes[sel.selectionKey] ?: minStake
                        val potWin = stake * sel.oddValue
                        
                        BetPayload(
                            type_jeux = "football",
                            stake = stake.toString(),
                            totalOdd = sel.oddValue.toString(),
                            possibleWin = potWin.toString(),
                            selections = listOf(sel)
                        )
                    }
                    requestBody["betSlips"] = betSlips
                }
                println("requestBody: $requestBody")

                val response = apiService.vente(requestBody)

                // On success the session is refreshed through forceRefresh before the slip is
                // cleared. The debounced saver then persists the empty slip.
                if (response.success) {
                    _venteState.value = UiState.Success(response)
                    SessionManager.forceRefresh(context)
                    clearBetSlip() // Vider le panier après succès
                } else {
                    _venteState.value = UiState.Error(response.message ?: "Erreur lors de la vente.")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                _venteState.value = UiState.Error("Erreur réseau: ${e.message}")
            }
        }
    }

    fun dismissVenteDialog() {
        // Returns the sale dialog to its idle state, whatever the previous result.
        _venteState.value = UiState.Idle
    }

    fun updateAllSimpleStakes(stakeStr: String) {
        // Input that cannot be parsed sets every stake to 0.0. Stakes kept for keys no longer on
        // the slip are left in the map.
        val value = stakeStr.toDoubleOrNull() ?: 0.0
        val newStakes = _betSlipState.value.simpleStakes.toMutableMap()
        _betSlipState.value.selections.forEach { newStakes[it.selectionKey!!] = value }
        _betSlipState.update { it.copy(simpleStakes = newStakes) }
        recalculateTotals()
    }

    /**
     * Shares the snapshot from the last placeBet call, or an empty default state if no bet has
     * been placed since creation.
     */
    fun shareLastPlacedBetCode() = shareBetCode(lastPlacedBetState)

    fun shareBetCode() {
        shareBetCode(_betSlipState.value)
    }

    /**
     * Runs in viewModelScope, so the share survives screen changes but not clearing of the view
     * model.
     */
    private fun shareBetCode(stateToShare: BetSlipState) {
        viewModelScope.launch {
            runShareBetCode(stateToShare)
        }
    }

    /**
     * Rebuilds a shareable state from a stored ticket. Any context decides the mode: "combo" gives
     * COMBINE, any other context gives SIMPLE, even when ticketType says combine. Without a
     * context, ticketType decides. Same-match fixtures come from a valid context. Otherwise, in
     * COMBINE, they are the fixture ids repeated among the selections.
     */
    fun shareBetCode(
        selectionsToShare: List<BetSelection>,
        ticketContext: BetCodeContext?,
        ticketType: String
    ) {
        val fixtureIds = SameMatchBetRules.repeatedFixtureIds(selectionsToShare)
        val mode = when {
            ticketContext?.mode == "combo" -> BetMode.COMBINE
            ticketContext != null -> BetMode.SIMPLE
            ticketType.equals("combine", ignoreCase = true) -> BetMode.COMBINE
            else -> BetMode.SIMPLE
        }
        val validatedFixtureIds = fixtureIdsFromContext(ticketContext, selectionsToShare)
            ?: if (mode == BetMode.COMBINE) fixtureIds else emptySet()
        val preparedKeys = preparedKeysForFixtures(selectionsToShare, validatedFixtureIds)
        // Missing stakes become minStake, and a null key is stored under "".
        val stakes = selectionsToShare.associate {
            (it.selectionKey ?: "") to (it.stake ?: minStake)
        }
        shareBetCode(
            BetSlipState(
                selections = selectionsToShare,
                preferredBetMode = mode,
                betMode = mode,
                simpleStakes = stakes,
                sameMatchCombinationSelectionKeys = preparedKeys
            )
        )
    }

    /**
     * Builds a version 2 context. Fixture ids are filled only in COMBINE. Non-numeric ids are
     * dropped and the rest sorted ascending. Example: repeated ids {"42", "7"} give [7, 42], and
     * sameMatchFixtureId becomes 7.
     */
    internal fun createBetCodeContext(state: BetSlipState): BetCodeContext {
        val fixtureIds = if (state.betMode == BetMode.COMBINE) {
            SameMatchBetRules.repeatedFixtureIds(state.selections)
                .mapNotNull { it.toLongOrNull() }
                .sorted()
        } else {
            emptyList()
        }
        return BetCodeContext(
            version = 2,
            mode = if (state.betMode == BetMode.COMBINE) "combo" else "single",
            sameMatchFixtureId = fixtureIds.firstOrNull(),
            sameMatchFixtureIds = fixtureIds
        )
    }

    /**
     * Returns the fixture ids a ticket context vouches for, or null when the context is missing or
     * inconsistent. Only versions 1 and 2 with mode "single" or "combo" are accepted. Version 1
     * carries at most one id, while version 2 needs a non-null list.
     */
    private fun fixtureIdsFromContext(
        context: BetCodeContext?,
        selections: List<BetSelection>
    ): Set<String>? {
        if (context == null) return null
        if (context.version !in setOf(1, 2) || context.mode !in setOf("single", "combo")) return null

        val expectedFixtureIds = when {
            context.mode == "single" -> emptyList()
            context.version == 1 -> listOfNotNull(context.sameMatchFixtureId)
            else -> context.sameMatchFixtureIds ?: return null
        }
        // Ids must be positive and unique. Example: version 2 combo [12, 12] is rejected as a
        // duplicate.
        if (expectedFixtureIds.any { it <= 0L } ||
            expectedFixtureIds.distinct().size != expectedFixtureIds.size
        ) {
            return null
        }
        val expectedFixtureIdSet = expectedFixtureIds
            .mapTo(LinkedHashSet()) { it.toString() }
        val tokenFixtureIds = SameMatchBetRules.repeatedFixtureIds(selections)

        // For combo, the fixtures repeated among the selections must equal the declared set, in
        // any order. Example: version 1 combo with no id accepts only selections with no repeated
        // fixture.
        if (context.mode == "combo" && tokenFixtureIds != expectedFixtureIdSet) return null
        if (context.mode == "single" && expectedFixtureIdSet.isNotEmpty()) return null
        return expectedFixtureIdSet
    }

    /**
     * Selections that SameMatchBetRules.parse cannot read are skipped. Only "pre"-type selections
     * on the given fixtures become prepared keys, as normalized keys.
     */
    private fun preparedKeysForFixtures(
        selections: List<BetSelection>,
        fixtureIds: Set<String>
    ): Set<String> = selections
        .mapNotNull(SameMatchBetRules::parse)
        .filter { it.fixtureId in fixtureIds && it.type == "pre" }
        .mapTo(mutableSetOf()) { it.normalizedKey }

    fun findBetCode(code: String) {
        val normalizedCode = code.trim()
        // Exactly six ASCII digits after trimming. Anything else shows a warning, and no state or
        // request follows.
        if (!normalizedCode.matches(Regex("^[0-9]{6}$"))) {
            ToastUtils.warning("Le Bet Code doit contenir six chiffres.")
            return
        }

        viewModelScope.launch {
            _findBetCodeState.value = UiState.Loading
            try {
                val apiService = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
                val user = SessionManager.userInfo

                // A missing or blank token stops the search before the request.
                if (user == null || user.token.isNullOrBlank()) {
                    _findBetCodeState.value = UiState.Error("Utilisateur non connecté.")
                    return@launch
                }

                val body = mapOf(
                    "action" to "rechercher",
                    "betcode" to normalizedCode,
                    "id_user" to user.id.toString(),
                    "token" to user.token!!
                )

                val response = apiService.handleBetCode(body)

                if (response.success && response.data != null) {
                    // response.data is serialized back to JSON and parsed as
                    // BetCodeSearchResponse, which turns the loosely typed payload into the typed
                    // class.
                    val type = object : com.google.gson.reflect.TypeToken<BetCodeSearchResponse>() {}.type
                    val gson = com.google.gson.Gson()
                    val json = gson.toJson(response.data)
                    val betCodeResponse: BetCodeSearchResponse = gson.fromJson(json, type)

                    val newSelections = betCodeResponse.selections?.betSlipSelection ?: emptyList()
                    // A top-level betContext takes precedence over the one nested inside
                    // selections.
                    val context = betCodeResponse.betContext ?: betCodeResponse.selections?.betContext
                    
                    if (newSelections.isNotEmpty()) {
                        // An invalid context aborts before the slip is touched, so the current
                        // slip is kept.
                        val importedFixtureIds = fixtureIdsFromContext(context, newSelections)
                        if (importedFixtureIds == null) {
                            _findBetCodeState.value = UiState.Error("Contexte du Bet Code absent ou invalide.")
                            ToastUtils.error("Contexte du Bet Code absent ou invalide.")
                            return@launch
                        }
                        val contextMode = if (context?.mode == "combo") BetMode.COMBINE else BetMode.SIMPLE
                        val preparedKeys = preparedKeysForFixtures(newSelections, importedFixtureIds)

                        val newStakes = newSelections.associate {
                            (it.selectionKey ?: "") to (it.stake ?: minStake)
                        }

                        // The import replaces the whole slip, including any combined stake, with a
                        // freshly derived state.
                        _betSlipState.value = recalculateAllValues(
                            BetSlipState(
                                selections = newSelections,
                                preferredBetMode = contextMode,
                                betMode = contextMode,
                                simpleStakes = newStakes,
                                sameMatchCombinationSelectionKeys = preparedKeys
                            )
                        )
                        
                        recalculateTotals()
                        
                        // Valider les sélections importées
                        val changed = performFullValidation()
                        _findBetCodeState.value = UiState.Success(Unit)
                        
                        if (changed) {
                            ToastUtils.info("Pari chargé, mais certaines sélections ont été mises à jour ou retirées.")
                        } else {
                            ToastUtils.success(
                                if (contextMode == BetMode.COMBINE) "Bet Code chargé en mode combiné."
                                else "Bet Code chargé en paris simples."
                            )
                        }
                    } else {
                        // A found code with no selections leaves the current slip unchanged.
                        _findBetCodeState.value = UiState.Error("Le code de pari est valide mais ne contient aucune sélection.")
                        ToastUtils.warning("Aucune sélection trouvée.")
                    }
                } else {
                    // A failed lookup shows the server's message, or a default one when the server
                    // sends none.
                    val errorMessage = response.message ?: "Code de pari non trouvé."
                    _findBetCodeState.value = UiState.Error(errorMessage)
                    ToastUtils.error(errorMessage)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                _findBetCodeState.value = UiState.Error("Erreur réseau: ${e.message}")
            }
        }
    }

    fun dismissBetCodeDialog() {
        _betCodeState.value = UiState.Idle
    }

    fun setSameMatchCombinationFixture(fixtureId: String?) {
        // The id is normalized through Long, so "007" becomes "7". Null or non-numeric ids are
        // ignored, as are all calls when multiple bets on one match are disabled.
        val requestedFixtureId = fixtureId?.toLongOrNull()?.toString() ?: return
        if (!allowMultipleBetsOnMatch) return

        // Pre-match selections on the requested fixture are added to the prepared keys already
        // held. With more than one selection the preferred mode becomes COMBINE.
        // recalculateAllValues still forces SIMPLE if canCombine refuses the set.
        _betSlipState.update { state ->
            val keys = state.sameMatchCombinationSelectionKeys
                .mapNotNull { SameMatchBetRules.normalizeSelectionKey(it) }
                .toMutableSet()
            val additionalKeys = state.selections
                .mapNotNull { SameMatchBetRules.parse(it) }
                .filter { it.fixtureId == requestedFixtureId && it.type == "pre" }
                .map { it.normalizedKey }
            keys += additionalKeys
            val mode = if (state.selections.size > 1) BetMode.COMBINE else state.preferredBetMode
            recalculateAllValues(
                state.copy(
                    preferredBetMode = mode,
                    betMode = mode,
                    sameMatchCombinationSelectionKeys = keys
                )
            )
        }
    }

    fun toggleSelection(
        selection: BetSelection,
        sameMatchCombinationFixtureId: String? = null
    ) {
        // Trims, drops one trailing "|", trims again and lowercases. Example: " AB|12| " becomes
        // "ab|12".
        val normalizedKey = selection.selectionKey
            ?.trim()
            ?.removeSuffix("|")
            ?.trim()
            ?.lowercase()

        if (normalizedKey.isNullOrBlank()) {
            ToastUtils.warning("Sélection invalide.")
            return
        }

        val normalizedSelection = selection.copy(selectionKey = normalizedKey)

        // The helper receives both the original and the normalized selection. Its work runs in
        // viewModelScope.
        viewModelScope.launch {
            BetSlipViewModelToggleSelection(
                normalizedSelection = normalizedSelection,
                viewModel = this@BetSlipViewModel,
                normalizedKey = normalizedKey,
                selection = selection,
                sameMatchCombinationFixtureId = sameMatchCombinationFixtureId
            ).run()
        }
    }

    fun setBetMode(mode: BetMode) {
        // preferredBetMode keeps the user's choice even when recalculation forces betMode to
        // SIMPLE. The choice then returns once the slip can combine again.
        _betSlipState.update { 
            val newState = it.copy(preferredBetMode = mode, betMode = mode)
            recalculateAllValues(newState)
        }
    }

    /**
     * Passes the current state through recalculateAllValues inside update, so the derived fields
     * are computed from the same snapshot that is written.
     */
    private fun recalculateTotals() {
        _betSlipState.update { recalculateAllValues(it) }
    }

    /**
     * Derives every computed field from selections, stakes and prepared keys, plus enterprise
     * settings read at call time. Prepared keys are first normalized and cut down to selections
     * still on the slip.
     */
    internal fun recalculateAllValues(currentState: BetSlipState): BetSlipState {
        val newSimpleWinLimitExceeded = mutableMapOf<String, Boolean>()
        val retainedSelectionKeys = currentState.selections
            .mapNotNull { SameMatchBetRules.normalizeSelectionKey(it.selectionKey) }
            .toSet()
        val preparedKeys = currentState.sameMatchCombinationSelectionKeys
            .mapNotNull { SameMatchBetRules.normalizeSelectionKey(it) }
            .filterTo(mutableSetOf()) { it in retainedSelectionKeys }
        val preparedFixtureIds = SameMatchBetRules.preparedFixtureIds(
            currentState.selections,
            preparedKeys
        )
        // Only slips with two or more selections can be locked. Same-match play is allowed by the
        // enterprise flag. Without enterprise info it is allowed only when prepared keys exist.
        // The slip is locked when canCombine returns false.
        val isCombineLocked = if (currentState.selections.size > 1) {
            // Sans configuration entreprise, seules les clés préparées autorisent le même match
            val sameMatchAllowed = entrepriseInfo?.let { it.multipleBetOnMatch == 1 } ?: preparedKeys.isNotEmpty()
            !SameMatchBetRules.canCombine(
                currentState.selections,
                sameMatchAllowed,
                preparedKeys,
                sameMatchGroups
            )
        } else {
            false
        }
        // One selection, or a locked combination, always gives SIMPLE. Otherwise the user's
        // preferred mode applies.
        val effectiveBetMode = when {
            currentState.selections.size <= 1 -> BetMode.SIMPLE
            isCombineLocked -> BetMode.SIMPLE
            else -> currentState.preferredBetMode
        }
        
        var isWinningLimitExceeded = false
        var finalTotalStake = 0.0
        var finalPotentialWin = 0.0
        var finalTotalOdd = 1.0

        when (effectiveBetMode) {
            // Example: odds 1.5 and 2.0 with a combined stake of 10 give total odds 3.0 and a win
            // of 30.0 before the bonus.
            BetMode.COMBINE -> {
                // 1. Cote totale
                finalTotalOdd = currentState.selections.fold(1.0) { acc, s -> acc * s.oddValue }
                
                // 2. Mise totale
                finalTotalStake = currentState.combineStake
                
                // 3. Gain potentiel de base
                finalPotentialWin = finalTotalStake * finalTotalOdd
                
                isWinningLimitExceeded = finalPotentialWin > limiteGain
            }
            // Example: 10 at 2.0 and 20 at 1.5 give a total stake of 30 and a win of 50. Each
            // selection is checked against limiteGain on its own, and the slip flag is set if any
            // one exceeds it.
            BetMode.SIMPLE -> {
                finalTotalOdd = 1.0 // Non applicable en simple
                // Sums the stored stakes of the selections still on the slip.
                finalTotalStake = currentState.selections.sumOf { currentState.simpleStakes[it.selectionKey] ?: 0.0 }
                
                currentState.selections.forEach { sel ->
                    val stake = currentState.simpleStakes[sel.selectionKey] ?: 0.0
                    finalPotentialWin += stake * sel.oddValue
                }
                
                currentState.selections.forEach { sel ->
                    val stake = currentState.simpleStakes[sel.selectionKey] ?: 0.0
                    val singleWin = stake * sel.oddValue
                    // A selection with a null key is stored under "".
                    newSimpleWinLimitExceeded[sel.selectionKey ?: ""] = singleWin > limiteGain
                }
                isWinningLimitExceeded = newSimpleWinLimitExceeded.containsValue(true)
            }
        }

        // Called in both modes, with the win before bonus. Missing enterprise settings give 0.0
        // bounds and no tiers.
        var finalBonusProgress = BetBonusCalculator.calculate(
            selections = currentState.selections,
            betMode = effectiveBetMode,
            gainWithoutBonus = finalPotentialWin,
            isEnabled = isBonusApplicable(),
            minBonusOdd = entrepriseInfo?.minBonusOdd ?: 0.0,
            maxBonus = entrepriseInfo?.maxBonus ?: 0.0,
            tiers = entrepriseInfo?.bonusConfig ?: emptyList()
        )

        // Si on est en mode combiné, on met à jour le gain potentiel pour inclure le bonus
        if (effectiveBetMode == BetMode.COMBINE) {
            finalPotentialWin = finalBonusProgress.gainWithoutBonus + finalBonusProgress.amount
            isWinningLimitExceeded = finalPotentialWin > limiteGain
        }

        // totalOdd is truncated to two decimals, not rounded. Example: 1.55 × 2.1 ≈ 3.255, × 100 =
        // 325.5, truncated to 325, gives 3.25. preferredBetMode is reset to SIMPLE when one or no
        // selection remains.
        return currentState.copy(
            totalOdd = (100 * finalTotalOdd).toLong() / 100.0,
            totalStake = finalTotalStake,
            potentialWin = finalPotentialWin,
            isWinLimitExceeded = isWinningLimitExceeded,
            simpleWinLimitExceeded = newSimpleWinLimitExceeded,
            bonus = finalBonusProgress,
            preferredBetMode = if (currentState.selections.size <= 1) {
                BetMode.SIMPLE
            } else {
                currentState.preferredBetMode
            },
            betMode = effectiveBetMode,
            isCombineModeLocked = isCombineLocked,
            sameMatchCombinationFixtureId = preparedFixtureIds.minByOrNull {
                it.toLongOrNull() ?: Long.MAX_VALUE
            },
            sameMatchCombinationFixtureIds = preparedFixtureIds,
            sameMatchCombinationSelectionKeys = preparedKeys
        )
    }

    /**
     * The active persistence collector. It is replaced on each startListeningToChanges call and
     * cancelled in onCleared.
     */
    private var saveJob: Job? = null

    fun startListeningToChanges(context: Context) {
        // Cancelling first lets a repeated call replace the previous listener and its Context. A
        // StateFlow emits its current value first, so the current slip is also saved 500 ms after
        // starting. In a burst of changes only the last state is saved.
        saveJob?.cancel()
        saveJob = _betSlipState
            .debounce(500) // Sauvegarde 500 ms après la dernière modification
            .onEach { persistBetSlip(it, context) }
            .launchIn(viewModelScope)
    }

    /**
     * Stops the validation loop and the persistence collector before the view model is cleared.
     */
    override fun onCleared() {
        stopAutoValidation()
        saveJob?.cancel()
        super.onCleared()
    }
    
    /** False when the stake is refused, so the field can show the one kept. */
    fun updateSimpleStake(selectionKey: String, stake: String): Boolean {
        // Text that cannot be parsed is stored as 0.0. Only the upper bound is checked. Example:
        // with maxStake 5000, "6000" shows a warning, returns false and leaves the state
        // unchanged. The key is stored exactly as passed.
        val stakeValue = stake.toDoubleOrNull() ?: 0.0
        
        if (stakeValue > maxStake) {
            ToastUtils.warning("La mise maximale est de ${maxStake.toInt()} G")
            return false
        }

        _betSlipState.update {
            val newStakes = it.simpleStakes.toMutableMap()
            newStakes[selectionKey] = stakeValue
            it.copy(simpleStakes = newStakes)
        }
        recalculateTotals()
        return true
    }

    /**
     * Same rule as updateSimpleStake for the single stake used in combined mode. It is stored even
     * while the slip is in SIMPLE.
     */
    fun updateCombineStake(stake: String): Boolean {
        val stakeValue = stake.toDoubleOrNull() ?: 0.0
        if (stakeValue > maxStake) {
            ToastUtils.warning("La mise maximale est de ${maxStake.toInt()} G")
            return false
        }

        _betSlipState.update { it.copy(combineStake = stakeValue) }
        recalculateTotals()
        return true
    }

    /**
     * Removal matches the raw selectionKey. Prepared same-match keys are kept only for selections
     * still on the slip, compared through their normalized keys.
     */
    fun removeSelection(selectionKey: String) {
        viewModelScope.launch {
            _betSlipState.update {
                val newSelections = it.selections.filter { s -> s.selectionKey != selectionKey }
                val newStakes = it.simpleStakes.toMutableMap().apply { remove(selectionKey) }
                val retainedKeys = newSelections
                    .mapNotNull { selection -> SameMatchBetRules.normalizeSelectionKey(selection.selectionKey) }
                    .toSet()
                val remainingPreparedKeys = it.sameMatchCombinationSelectionKeys
                    .filterTo(mutableSetOf()) { key -> key in retainedKeys }
                it.copy(
                    selections = newSelections,
                    simpleStakes = newStakes,
                    sameMatchCombinationSelectionKeys = remainingPreparedKeys
                )
            }
            recalculateTotals()
        }
    }

    /**
     * Resets everything to a default BetSlipState, including stakes, prepared keys and mode. The
     * debounced saver persists the empty slip.
     */
    fun clearBetSlip() {
        _betSlipState.update { BetSlipState() }
    }
}
