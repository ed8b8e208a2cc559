/*
 * Describes the current language, the supported languages and each language's translation version.
 * The snake_case JSON keys are mapped through SerializedName, and both collections default to
 * empty.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class MobileLanguagesData(
    @SerializedName("current_language")
    val currentLanguage: String,
    val languages: List<SupportedLanguage> = emptyList(),
    @SerializedName("translation_versions")
    val translationVersions: Map<String, String> = emptyMap()
)
