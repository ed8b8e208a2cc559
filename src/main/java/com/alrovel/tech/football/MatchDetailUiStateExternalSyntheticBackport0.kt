/*
 * Declares an empty class that holds no state and defines no members.
 */
package com.alrovel.tech.football

class MatchDetailUiStateExternalSyntheticBackport0
