/*
 * Replaces Material Text within this package: every label passes through MobileTranslationManager
 * before it is drawn, and a label still showing its source text asks the manager for a
 * translation.
 */
package com.alrovel.tech.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.alrovel.tech.dataModel.MobileTranslationManager

/**
 * Material Text that shows the text in the current language. A text with no translation yet is
 * asked of the server and the label recomposes when it arrives.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) {
    val shown = MobileTranslationManager.translate(text)
    // Keyed on the text and the language, so a new label or a language switch runs the check
    // again.
    LaunchedEffect(text, MobileTranslationManager.currentLanguage) {
        // A translation identical to the source also looks missing, so it is asked for as well.
        if (shown == text) MobileTranslationManager.ensureTranslation(text)
    }
    // Fully qualified because a bare Text here would call this function itself.
    androidx.compose.material3.Text(
        text = shown,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}
