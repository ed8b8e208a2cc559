/*
 * Models the three dashboard states: loading, loaded with data, or failed with an error message.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.dataModel.DashboardData

sealed class DashboardUiState {
    object Loading : DashboardUiState()
    data class Success(val data: DashboardData) : DashboardUiState()
    data class Error(val message: String) : DashboardUiState()
}
