/*
 * Supplies PrinterViewModel to ViewModelProvider, built with the application context rather than
 * the given context; asking for any class that is neither PrinterViewModel nor one of its
 * supertypes throws.
 */
package com.alrovel.tech.print

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PrinterViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PrinterViewModel::class.java)) {
            return PrinterViewModel(
                context.applicationContext
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
