/*
 * Checks the pure rules the bet slip prices with. SameMatchBetRules parses selection keys into a
 * fixture and a market, finds same-match conflicts and decides whether repeated fixtures may
 * combine. BetBonusCalculator picks a bonus tier from the count of eligible odds. Every test
 * builds its selections with slipSelection, so the key alone decides the match id and whether the
 * selection is live.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.BonusTier
import com.alrovel.tech.dataModel.SameMatchCombinationGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The match id is the trimmed key up to its first '|', and a key holding "|live|" makes a live
 * selection. Example: " 007|pre|1|x" gives match id "007".
 */
fun slipSelection(key: String, odd: Double = 2.0) = BetSelection(
    date = null, typeJeux = "football", matchId = key.trim().substringBefore('|'), selectionKey = key, oddValue = odd,
    matchTeam = "Match ${key.substringBefore('|')}", marketName = "1X2", status = null, selectionLabel = "1",
    isLive = key.contains("|live|"), stake = null
)

/** Same-match rules and bonus tiers, the pure rules the slip prices with. */
class BetSlipRulesTest {
    // A single group that holds market ids 1 and 12; with it, those two markets clash on one
    // fixture.
    private val groups = listOf(SameMatchCombinationGroup(1, "Résultat du match", listOf(1, 12)))

    @Test
    fun keysAreParsedAfterNormalisationAndBadKeysAreLeftOut() {
        // Parsing trims and lowercases the key and drops the trailing '|'. The fixture id loses
        // its leading zeros ("007" gives "7"), but the normalised key keeps them.
        val ref = SameMatchBetRules.parse(slipSelection(" 007|PRE|5|Over|2.5| "))!!
        assertEquals("7" to 5, ref.fixtureId to ref.marketId)
        assertEquals("007|pre|5|over|2.5", ref.normalizedKey)
        // Parsing returns null for a non-numeric fixture, a phase other than pre or live, market
        // 0, or a key with no market part.
        listOf("x|pre|1|home", "7|other|1|home", "7|pre|0|home", "7|pre").forEach { assertNull(it, SameMatchBetRules.parse(slipSelection(it))) }
        // "7" and "07" count as one fixture, even across pre and live, while fixture 8 appears
        // only once.
        assertEquals(setOf("7"), SameMatchBetRules.repeatedFixtureIds(listOf(slipSelection("7|pre|1|home"), slipSelection("07|live|5|over"), slipSelection("8|pre|1|x"))))
    }

    @Test
    fun conflictsAreSameMarketFirstThenGroupsOnPreMatchOnly() {
        // Two picks on market 1 of fixture 7 are a "Même marché" conflict that lists only that
        // market.
        assertEquals(SameMatchConflict("7", "Même marché", listOf(1)),
            SameMatchBetRules.findConflict(listOf(slipSelection("7|pre|1|home"), slipSelection("7|pre|1|draw")), groups))
        // Markets 1 and 12 on one fixture hit the group, which is named with both ids; market 5 is
        // not in the group and adds no conflict.
        assertEquals(SameMatchConflict("7", "Résultat du match", listOf(1, 12)),
            SameMatchBetRules.findConflict(listOf(slipSelection("7|pre|1|home"), slipSelection("7|pre|12|home/draw"), slipSelection("7|pre|5|over")), groups))
        // Live selections and markets on different fixtures never clash.
        assertNull(SameMatchBetRules.findConflict(listOf(slipSelection("7|live|1|home"), slipSelection("7|pre|12|home/draw"), slipSelection("8|pre|1|home")), groups))
    }

    @Test
    fun repeatedFixturesCombineOnlyWhenEnabledPreparedAndFreeOfConflict() {
        val twoMatches = listOf(slipSelection("7|pre|1|home"), slipSelection("8|pre|1|home"))
        // Selections on different fixtures combine even with the flag off and nothing prepared.
        assertTrue(SameMatchBetRules.canCombine(twoMatches, false, emptySet(), groups))
        val sameMatch = listOf(slipSelection("7|pre|1|home"), slipSelection("7|pre|5|over"), slipSelection("8|pre|1|home"))
        val prepared = setOf("7|pre|1|home", "7|PRE|5|Over|")
        // With the flag off, a repeated fixture blocks combining even when its keys are prepared.
        assertFalse(SameMatchBetRules.canCombine(sameMatch, false, prepared, groups))
        // With the flag on, every key of the repeated fixture must be prepared; here
        // "7|pre|5|over" is missing.
        assertFalse(SameMatchBetRules.canCombine(sameMatch, true, setOf("7|pre|1|home"), groups))
        // The prepared set is compared after normalisation, so "7|PRE|5|Over|" matches
        // "7|pre|5|over".
        assertTrue(SameMatchBetRules.canCombine(sameMatch, true, prepared, groups))
        assertEquals(setOf("7"), SameMatchBetRules.preparedFixtureIds(sameMatch, prepared))
        val grouped = listOf(slipSelection("7|pre|1|home"), slipSelection("7|pre|12|home/away"))
        // Both keys are prepared and the flag is on, but markets 1 and 12 fall in one group, so
        // combining is refused.
        assertFalse(SameMatchBetRules.canCombine(grouped, true, setOf("7|pre|1|home", "7|pre|12|home/away"), groups))
    }

    @Test
    fun bonusTiersCountEligibleOddsAndAreCapped() {
        // The tiers are unordered and include a 0-selection tier at 50%, which the results show is
        // never applied.
        val tiers = listOf(BonusTier(5, 10.0), BonusTier(3, 5.0), BonusTier(0, 50.0), BonusTier(8, 20.0))
        val four = listOf(1.5, 1.2, 2.0, 1.3).map { slipSelection("${(it * 10).toInt()}|pre|1|home", it) }
        fun calc(gain: Double, maxBonus: Double = 0.0, mode: BetMode = BetMode.COMBINE, on: Boolean = true) =
            BetBonusCalculator.calculate(four, mode, gain, on, 1.3, maxBonus, tiers)

        val p = calc(1000.0)
        // 1.2 is below the minimum odd: three eligible selections reach the 3-selection tier.
        assertEquals(listOf(3, 8), listOf(p.eligibleSelections, p.maximumEligibleSelections))
        assertEquals(5.0, p.percent, 0.0)
        // 5% of a 1000 gain gives 50.
        assertEquals(50.0, p.amount, 1e-9)
        assertEquals(5 to 10.0, p.nextTierCount to p.nextTierPercent)
        // The progress is 3 eligible out of a top tier of 8, so 3/8 = 0.375.
        assertEquals(0.375f, p.progress)
        assertFalse(p.isMaximumReached)
        val capped = calc(1000.0, maxBonus = 20.0)
        // A maxBonus of 20 caps the 50 bonus at 20 and marks the maximum as reached.
        assertEquals(20.0, capped.amount, 0.0)
        assertTrue(capped.isMaximumReached)
        // Simple bets and a disabled bonus keep the gain without bonus.
        listOf(calc(1000.0, mode = BetMode.SIMPLE), calc(1000.0, on = false)).forEach {
            assertFalse(it.isEnabled)
            assertEquals(0.0, it.amount, 0.0)
            assertEquals(1000.0, it.gainWithoutBonus, 0.0)
        }
    }
}
