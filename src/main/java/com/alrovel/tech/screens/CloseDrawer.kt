package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

/**
 * Close the given [DrawerState].
 */
internal suspend fun DrawerState.closeDrawer() {
    // Suspends until the drawer finishes animating closed, so call it from a coroutine scope.
    close()
}
