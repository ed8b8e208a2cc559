package com.alrovel.tech.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** Shows the toasts ToastUtils collects, each for its duration, over the screen's top. */
@Composable
fun ToastHost() {
    Column(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ToastUtils.toasts.toList().forEach { toast ->
            key(toast) {
                LaunchedEffect(toast) {
                    delay(toast.duration)
                    ToastUtils.toasts.remove(toast)
                }
                Row(
                    modifier = Modifier.fillMaxWidth().background(toast.type.color, RoundedCornerShape(10.dp)).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(toast.type.icon, null, tint = Color.White)
                    Spacer(Modifier.width(10.dp))
                    // The message was translated when the toast was made.
                    Text(toast.message, color = Color.White)
                }
            }
        }
    }
}
