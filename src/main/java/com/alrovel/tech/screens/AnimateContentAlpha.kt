/*
 * Suspends while animating the given alpha Animatable to 1f over one second with a tween.
 */
package com.alrovel.tech.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateContentAlpha(contentAlpha: Animatable<Float, AnimationVector1D>) {
    // Starts from the Animatable's current value.
    contentAlpha.animateTo(1f, tween(durationMillis = 1000))
}
