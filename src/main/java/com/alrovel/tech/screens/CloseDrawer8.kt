/*
 * Suspends until the given drawer state's close call has returned here.
 */
package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState){
    drawerState.close()
}
