/*
 * File-private suspending helper that closes the given navigation drawer state.
 */
package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState){
    drawerState.close()
}
