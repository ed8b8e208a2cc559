/*
 * Carries a category report's header, totals and per-product rows for printing.
 */
package com.alrovel.tech.dataModel

/**
 * Only entityName and period lack defaults; amounts start at 0.0, details empty.
 */
data class CategoryReportPrintData(
    val entityName: String,
    val period: String,
    val currency: String = "HTG",
    val totalStake: Double = 0.0,
    val totalPayout: Double = 0.0,
    val totalGgr: Double = 0.0,
    val commissionLabel: String = "Commission",
    val totalCommission: Double = 0.0,
    val totalFinal: Double = 0.0,
    val printedAt: String = "",
    val details: List<CategoryReportPrintDetail> = emptyList()
)
