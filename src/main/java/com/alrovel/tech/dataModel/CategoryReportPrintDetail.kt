/*
 * One per-product row of a printed category report.
 */
package com.alrovel.tech.dataModel

data class CategoryReportPrintDetail(
    val product: String,
    val totalStake: Double = 0.0,
    val totalPayout: Double = 0.0,
    val ggr: Double = 0.0
)
