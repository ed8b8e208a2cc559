/*
 * Wraps one SessionTicket under the JSON key ticket.
 */
package com.alrovel.tech.dataModel

data class SessionTicketWrapper(
    val ticket: SessionTicket
)
