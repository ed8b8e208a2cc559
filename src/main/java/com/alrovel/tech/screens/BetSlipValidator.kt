/*
 * Checks bet slip selections against the server and reports which to drop or reprice. Pre-match
 * selections each get an isMatchPlayed request and are marked for removal once the match is
 * reported played. Live selections are each parsed from their pipe-separated key and sent to
 * checkLiveOddsStatus, which yields either a new odds value or a removal. Both methods send one
 * request per selection in turn, through an API service built from SessionManager.baseUrl. They
 * only return keys and pairs without changing the selections, and any exception ends the loop
 * early while keeping the results gathered so far.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager

/**
 * Validates betting selections against the server
 */
class BetSlipValidator {
    
    /**
     * Result of validation for LIVE selections
     */
    data class LiveValidationResult(
        val oddsToUpdate: List<Pair<BetSelection, Double>> = emptyList(),
        val keysToRemove: List<String> = emptyList()
    )
    
    /**
     * Validate PRE-MATCH selections by checking if matches have been played
     */
    suspend fun validatePreMatchSelections(
        selections: List<BetSelection>
    ): List<String> {
        val keysToRemove = mutableListOf<String>()
        
        /**
         * With no pre-match selections, no API service is built and no request is sent.
         */
        val preMatchSelections = selections.filter { it.isPreMatch() }
        if (preMatchSelections.isEmpty()) {
            return emptyList()
        }
        
        try {
            // A null baseUrl throws here, and the catch below then returns an empty list.
            val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
            
            for (selection in preMatchSelections) {
                // Selections without a key are skipped, because there would be nothing to remove
                // them by.
                val selectionKey = selection.selectionKey ?: continue
                val sport = selection.typeJeux ?: "football"
                
                val requestBody = mapOf(
                    "matchId" to selection.matchId,
                    "sport" to sport
                )
                
                val response = api.isMatchPlayed(requestBody)
                
                // A null data block counts as not played, so the selection stays.
                if (response.success && response.data?.isPlayed == true) {
                    keysToRemove.add(selectionKey)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return keysToRemove
    }
    
    /**
     * Validate LIVE selections by checking odds status and changes
     */
    suspend fun validateLiveSelections(
        selections: List<BetSelection>
    ): LiveValidationResult {
        val oddsToUpdate = mutableListOf<Pair<BetSelection, Double>>()
        val keysToRemove = mutableListOf<String>()
        
        val liveSelections = selections.filter { it.isLiveBet() }
        if (liveSelections.isEmpty()) {
            return LiveValidationResult()
        }
        
        try {
            val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
            
            for (selection in liveSelections) {
                val selectionKey = selection.selectionKey ?: continue
                
                // Selection key parts: index 2 is the odd id, 3 the value, 4 the optional handicap
                val keyParts = selectionKey.split("|")
                // Keys with fewer than four parts are skipped. For example, "a|b|123|1.5" gives
                // oddId "123", value "1.5" and an empty handicap.
                if (keyParts.size < 4) continue
                
                val oddId = keyParts[2]
                val sv = keyParts[3]
                val handicap = keyParts.getOrNull(4) ?: ""
                val sport = selection.typeJeux ?: "football"
                
                val requestBody = mapOf(
                    "matchId" to selection.matchId,
                    "sport" to sport,
                    "oddId" to oddId,
                    "value" to sv,
                    "handicap" to handicap
                )
                
                val response = api.checkLiveOddsStatus(requestBody)
                
                // Only remove the selection if success == false
                
                if (response.success && response.odd != null) {
                    // Bet is ACTIVE - check if odds changed
                    val currentOdds = response.odd?.odd?.toDoubleOrNull()
                    if (currentOdds != null) {
                        val savedOdds = selection.oddValue
                        // The tolerance ignores tiny float differences. A saved 1.85 against 1.90
                        // differs by 0.05 and is updated, while 1.855 differs by only 0.005 and is
                        // left alone.
                        if (Math.abs(currentOdds - savedOdds) > 0.01) {
                            oddsToUpdate.add(selection to currentOdds)
                        }
                    }
                } else if (!response.success) {
                    // Bet is INACTIVE - remove it
                    keysToRemove.add(selectionKey)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // A selection whose response succeeds but has no odd lands in neither list.
        return LiveValidationResult(oddsToUpdate, keysToRemove)
    }
}
