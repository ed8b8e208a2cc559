/*
 * Suspends while animating the given scale Animatable to 1f over 1200 ms with FastOutSlowIn
 * easing.
 */
package com.alrovel.tech.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun animateContentScale(contentScale: Animatable<Float, AnimationVector1D>) {
    // Returns once the animation ends, or throws if the coroutine is cancelled.
    contentScale.animateTo(1f, tween(durationMillis = 1200, easing = FastOutSlowInEasing))
}
