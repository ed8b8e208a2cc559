package com.alrovel.tech.screensimport

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.alrovel.tech.components.Text
import com.alrovel.tech.utils.AppColors

@Composable
fun OperationScreen() {
    // Must stay within tabs' indices, since the indicator reads tabPositions[selectedTab] and
    // would throw out of range.
    var selectedTab by remember { mutableIntStateOf(0) } // 0: Dépôt, 1: Retrait, 2: Caisse
    // The list order fixes what each index means; the indicator colours and the content switch
    // below both assume 0, 1, 2 in this order.
    val tabs = listOf("Dépôt", "withdrawal", "Caisse")

    // Montant minimum d'une transaction
    val minAmount = 25.0


    // Devise affichée
    val currency = "G"


    // The weighted Box below takes all height left under the TabRow.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.grayBackground), // Fond gris léger
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Navigation par Onglets Horizontaux
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = Color.White,
            contentColor = AppColors.blue,
            indicator = { tabPositions: List<TabPosition> ->
                // Determine indicator color based on selected tab
                val indicatorColor = when (selectedTab) {
                    // Matches the accent colour passed to the deposit form, so the tab and its
                    // form share one colour.
                    0 -> AppColors.success  // Green for Dépôt
                    1 -> AppColors.error  // Red for withdrawal
                    else -> AppColors.blue  // Default blue
                }

                TabRowDefaults.SecondaryIndicator(
                    modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTab]) },
                    color = indicatorColor  // Change color based on selected tab
                )
            }
        ) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { selectedTab = index },
                    text = {
                        Text(
                            text = title,
                            fontWeight = FontWeight.Bold
                        )
                    },
                )
            }
        }

        // Contenu du formulaire selon l'onglet sélectionné
        Box(modifier = Modifier.weight(1f)) {
            // No else branch, so a selectedTab outside 0..2 leaves the content area empty instead
            // of failing.
            when (selectedTab) {
                0 -> TransactionForm(
                    "deposit",
                    AppColors.success,
                    Icons.Default.AddCircle,
                    minAmount,
                    currency
                )

                // Same minimum and currency as deposits.
                1 -> TransactionForm(
                    "withdrawal",
                    AppColors.error,
                    Icons.Default.RemoveCircle,
                    minAmount,
                    currency
                )

                2 -> CashTransactionsList()
            }
        }
    }
}
