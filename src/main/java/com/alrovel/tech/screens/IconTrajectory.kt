/*
 * Groups a vector painter, start and end offsets, a colour, an integer size and three float values
 * into one value with read-only properties and generated equality and copy.
 */
package com.alrovel.tech.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.VectorPainter

data class IconTrajectory(
    val painter  : VectorPainter,
    val start    : Offset,
    val end      : Offset,
    val color    : Color,
    val sizeDp   : Int,
    val speed    : Float,
    val rotSpeed : Float,
    val phase    : Float
)
