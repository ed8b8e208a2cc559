/*
 * Closes the drawer, clears the saved user, then shows a success toast.
 */
package com.alrovel.tech.screens

import android.content.Context

import androidx.compose.material3.DrawerState

import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.ToastUtils

/**
 * Suspends: the session is cleared only after the drawer close returns.
 */
internal suspend fun logoutFromDrawer(drawerState: DrawerState, context: Context) {
    // Fermer le drawer
    drawerState.close()

    // Déconnexion
    SessionManager.clearUser(context)

    // Message de confirmation
    ToastUtils.success("Déconnexion réussie")
}
