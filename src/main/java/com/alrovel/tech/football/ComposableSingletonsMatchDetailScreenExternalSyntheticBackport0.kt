/*
 * Declares an empty public class with no members or behavior of its own.
 */
package com.alrovel.tech.football

public class `ComposableSingletons$MatchDetailScreenKt$$ExternalSyntheticBackport0`
