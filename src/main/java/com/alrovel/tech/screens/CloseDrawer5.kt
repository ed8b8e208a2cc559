/*
 * Suspending wrapper around closing a drawer; callable only from coroutines.
 */
package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState){
    drawerState.close()
}
