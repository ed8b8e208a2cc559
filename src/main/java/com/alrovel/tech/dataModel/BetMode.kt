/*
 * Enumerates the two bet modes, SIMPLE and COMBINE.
 */
package com.alrovel.tech.dataModel

enum class BetMode {
    SIMPLE,
    COMBINE
}
