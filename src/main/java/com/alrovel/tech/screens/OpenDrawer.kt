package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

/**
 * Open the given [DrawerState].
 */
internal suspend fun DrawerState.openDrawer() {
    // Suspends until the drawer finishes animating open, so call it from a coroutine scope.
    open()
}
