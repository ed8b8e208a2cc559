/*
 * Holds the fixture, rule group name and market ids that block combining.
 */
package com.alrovel.tech.screens

data class SameMatchConflict(
    val fixtureId: String,
    val groupName: String,
    val marketIds: List<Int>
)
