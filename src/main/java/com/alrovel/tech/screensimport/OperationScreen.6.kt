package com.alrovel.tech.screensimport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrovel.tech.components.ErrorView
import com.alrovel.tech.components.FullScreenLoader
import com.alrovel.tech.components.EmptyState
import com.alrovel.tech.components.UiState
import com.alrovel.tech.screens.RecentTransaction
import com.alrovel.tech.utils.AppColors
import java.text.DecimalFormat

/**
 * Sends the negated value; the caller owns the state.
 */
private fun toggleFeeAccepted(onFeeAcceptedChange: (Boolean) -> Unit, feeAccepted: Boolean) {
    onFeeAcceptedChange(!feeAccepted)
}

/**
 * Disabled while a submission is running, so the dialog cannot be dismissed mid-request.
 */
@Composable
private fun OperationConfirmDismissButton(
    onDismiss: () -> Unit,
    isSubmitting: Boolean
) = TextButton(onClick = onDismiss, enabled = !isSubmitting) {
    Text("Annuler", fontWeight = FontWeight.Bold)
}

@Composable
fun CashTransactionsList() {
    val scope = rememberCoroutineScope()
    // Starts as Loading, so the full-screen loader shows before the first load.
    val uiState = remember { mutableStateOf<UiState<List<RecentTransaction>>>(UiState.Loading) }
    val refreshing = remember { mutableStateOf(false) }

    // Example: 1234.5 formats as "1,234.50" in an English locale; separators follow the device's
    // default locale. The formatter is rebuilt on every recomposition.
    val moneyFormat = DecimalFormat("#,##0.00")

    // onRefresh sets refreshing first, so the indicator is visible while the reload runs.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true

            loadCashOps(scope, refreshing, uiState)
        }
    )

    // With the Unit key the initial load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        loadCashOps(scope, refreshing, uiState)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {

        when (val state = uiState.value) {

            is UiState.Loading -> FullScreenLoader()

            is UiState.Error -> ErrorView(
                message = state.message,
                onRetry = {
                    loadCashOps(scope, refreshing, uiState)
                }
            )

            is UiState.Success -> {

                val list = state.data


                if (list.isEmpty()) {

                    EmptyState(
                        "Aucune transaction de caisse aujourd'hui",
                        Icons.Default.History
                    )

                } else {

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {

                        items(list) { tx ->
                            CashTransactionItem(tx, moneyFormat)
                        }

                    }
                }
            }

            else -> Unit
        }

        // Declared last in the Box, so it draws above the list, loader or error view.
        PullRefreshIndicator(
            refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = AppColors.blue_0d7
        )
    }
}
