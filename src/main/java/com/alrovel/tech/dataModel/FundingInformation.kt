/*
 * Bundles one optional funding policy with separate optional deposit and withdrawal notices.
 */
package com.alrovel.tech.dataModel

data class FundingInformation(
    val version: Int = 1,
    val policy: FundingPolicy? = null,
    val deposit: FundingNotice? = null,
    val withdrawal: FundingNotice? = null
)
