package com.alrovel.tech.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.alrovel.tech.utils.AppColors

private val LightColors = lightColorScheme(
    primary = AppColors.blue,
    secondary = AppColors.orange,
    background = Color.White,
    surface = Color.White,
    error = AppColors.error
)

private val DarkColors = darkColorScheme(
    primary = AppColors.blueLight,
    secondary = AppColors.orange,
    error = AppColors.error
)

@Composable
fun SGLTECHVDPARYAJTheme(
    darkTheme: Boolean = false,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(LocalContext.current) else dynamicLightColorScheme(LocalContext.current)
        darkTheme -> DarkColors
        else -> LightColors
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
