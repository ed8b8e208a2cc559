/*
 * Wraps a list of RecentTransaction values under the listeTransaction field.
 */
package com.alrovel.tech.dataModel

import com.alrovel.tech.screens.RecentTransaction

data class ListeTransactionData(
    val listeTransaction: List<RecentTransaction>
)
