package com.alrovel.tech.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Login
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

// ===================== CONSTANTES =====================
private val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", Modifier.size(18.dp), tint = AppColors.blue)
}

private val forgotPasswordText: @Composable RowScope.() -> Unit = {
    Text(
        "Mot de passe oublié ?",
        color = AppColors.orange,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Same colour and weight as the forgot-password link, but one point smaller, 13.sp against 14.sp.
 */
private val resendCodeText: @Composable RowScope.() -> Unit = {
    Text(
        "Renvoyer le code",
        color = AppColors.orange,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Typed as RowScope content so it fits a slot of that type; the inner Row centres icon and label
 * together.
 */
private val loginButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label next to it already names the
        // action for screen readers.
        Icon(Icons.Default.Login, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("SE CONNECTER", fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
