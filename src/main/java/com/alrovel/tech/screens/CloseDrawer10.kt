/*
 * Suspending helper that closes the passed drawer and returns once closed.
 */
package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState){
    drawerState.close()
}
