/*
 * Describes the latest app version, its APK download URL and whether updating is critical.
 */
package com.alrovel.tech.dataModel

data class VersionInfo(
    val latestVersion: String,
    val apkUrl: String,
    val isCritical: Boolean,
    val message: String? = null
)
