package com.alrovel.tech.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.alrovel.tech.components.Text

/** The translating Text, under the name the terminal and update screens use. */
@Composable
fun LocalizedMaterialText(
    text: String,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null
) = Text(text = text, color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign)
