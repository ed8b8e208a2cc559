/*
 * Wraps a list of RecentTicket values under the listeFiche field.
 */
package com.alrovel.tech.dataModel

import com.alrovel.tech.screens.RecentTicket

data class ListeFicheData(
    val listeFiche: List<RecentTicket>
)
