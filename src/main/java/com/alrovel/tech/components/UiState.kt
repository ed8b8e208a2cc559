package com.alrovel.tech.components

/**
 * The state of a screen's load: nothing asked yet, loading, loaded, or failed with a message.
 */
sealed class UiState<out T> {
    object Idle : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data class Error(val message: String) : UiState<Nothing>()
}
