/*
 * Closes the passed drawer state, returning once the close call completes.
 */
package com.alrovel.tech.screens

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState){
    drawerState.close()
}
