/*
 * A labeled date range whose start and end are strings.
 */
package com.alrovel.tech.screens

data class QuickPeriod(
    val label: String,
    val startDate: String,
    val endDate: String
)
