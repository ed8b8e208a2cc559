/*
 * Suspends until the given navigation drawer finishes closing, from a coroutine.
 */
package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState){
    drawerState.close()
}
