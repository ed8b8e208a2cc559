/*
 * Pairs an elapsed count with an extra count, and either may be null.
 */
package com.alrovel.tech.dataModel

data class EventTime(
    val elapsed: Int?,
    val extra: Int?
) {
}
