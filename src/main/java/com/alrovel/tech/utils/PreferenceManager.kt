/*
 * Stores and reads a few app settings in one private SharedPreferences file: the name and address
 * of the last chosen printer, and a flag for whether first-time setup has finished. Every method
 * opens the same named file through getSharedPreferences, so any Context passed in reaches the
 * same shared state. Writes go through the KTX edit block, which applies its changes together.
 */
package com.alrovel.tech.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Gestor para guardar preferencias de la app
 * (como la última impresora seleccionada)
 */
object PreferenceManager {
    
    private const val PREF_NAME = "sgl_tech_prefs"
    private const val KEY_SELECTED_PRINTER = "selected_printer"
    private const val KEY_PRINTER_ADDRESS = "printer_address"
    private const val KEY_FIRST_TIME_SETUP = "first_time_setup"
    
    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
    
    // Guardar última impresora usada
    fun saveSelectedPrinter(context: Context, name: String, address: String) {
        // Name and address go in one edit block, so they are written together.
        getSharedPreferences(context).edit {
            putString(KEY_SELECTED_PRINTER, name)
            putString(KEY_PRINTER_ADDRESS, address)
        }
    }
    
    // Obtener última impresora usada
    fun getSelectedPrinterName(context: Context): String {
        // The elvis operator turns a possible platform null into an empty string, so callers get
        // "" when no printer was ever saved.
        return getSharedPreferences(context).getString(KEY_SELECTED_PRINTER, "") ?: ""
    }
    
    fun getSelectedPrinterAddress(context: Context): String {
        return getSharedPreferences(context).getString(KEY_PRINTER_ADDRESS, "") ?: ""
    }
    
    // Primera vez que se usa la app
    fun isFirstTimeSetup(context: Context): Boolean {
        // The default of true means a fresh install reports first-time setup until
        // markSetupComplete stores false.
        return getSharedPreferences(context).getBoolean(KEY_FIRST_TIME_SETUP, true)
    }
    
    fun markSetupComplete(context: Context) {
        getSharedPreferences(context).edit {
            putBoolean(KEY_FIRST_TIME_SETUP, false)
        }
    }
    
    // Limpiar todas las preferencias
    fun clearPreferences(context: Context) {
        // This also removes the setup flag, so isFirstTimeSetup returns true again afterwards.
        getSharedPreferences(context).edit { clear() }
    }
}
