/*
 * Shows a horizontally scrolling row of sport tabs with the chosen sport's content below it. The
 * football tab shows FootballScreen, and every other tab shows a placeholder message. The selected
 * tab index is the only state here. A tab click writes it, and both the tab indicator and the
 * content switch read it on the next recomposition.
 */
package com.alrovel.tech.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.SportsBaseball
import androidx.compose.material.icons.filled.SportsBasketball
import androidx.compose.material.icons.filled.SportsFootball
import androidx.compose.material.icons.filled.SportsHockey
import androidx.compose.material.icons.filled.SportsMma
import androidx.compose.material.icons.filled.SportsRugby
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.SportsTennis
import androidx.compose.material.icons.filled.SportsVolleyball
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrovel.tech.football.FootballScreen
import com.alrovel.tech.utils.AppColors
import com.alrovel.tech.components.Text

/**
 * The three click callbacks go unchanged to FootballScreen and nowhere else, so they can fire only
 * while the football tab is selected.
 */
@Composable
fun SportsScreen(
    onMatchClick: (String, Boolean) -> Unit,
    onLeagueClick: (String) -> Unit,
    onTeamClick: (String, String) -> Unit
) {
    // Calling remember with no keys keeps this one list across recompositions. The position of
    // each entry is the index that selectedSportIndex refers to, so reordering the entries changes
    // which sport index 0, the starting tab, opens on.
    val sportsTabs = remember {
        listOf(
            SportTabItem("football", "Football", Icons.Default.SportsSoccer),
            SportTabItem("basketball", "Basketball", Icons.Default.SportsBasketball),
            SportTabItem("tennis", "Tennis", Icons.Default.SportsTennis),
            SportTabItem("volleyball", "Volleyball", Icons.Default.SportsVolleyball),
            SportTabItem("baseball", "Baseball", Icons.Default.SportsBaseball),
            SportTabItem("mma", "MMA/Boxe", Icons.Default.SportsMma),
            SportTabItem("football_am", "Foot Am.", Icons.Default.SportsFootball),
            SportTabItem("rugby", "Rugby", Icons.Default.SportsRugby),
            SportTabItem("hockey", "Hockey", Icons.Default.SportsHockey)
        )
    }
    // Starts at 0, which is football. It is only ever set from forEachIndexed indices, so it stays
    // within 0..8. That matters because the indicator and the content switch both index into the
    // list without a bounds check. Plain remember keeps it across recompositions but not across
    // activity recreation.
    var selectedSportIndex by remember { mutableStateOf(0) }

    Column(modifier = Modifier.fillMaxSize()) {
        // Nine tabs can be wider than the screen, so this row scrolls. The divider = {} call
        // removes the default divider line. The indicator draws a 2dp orange underline at the
        // selected tab's position.
        ScrollableTabRow(
            selectedTabIndex = selectedSportIndex,
            containerColor = Color.White,
            contentColor = AppColors.blue,
            edgePadding = 16.dp,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedSportIndex]),
                    height = 2.dp,
                    color = AppColors.orange
                )
            },
            divider = {}
        ) {
            // Each tab's onClick writes its own index. The isSelected value, worked out per tab,
            // switches the icon tint and the label weight between the selected and unselected
            // looks.
            sportsTabs.forEachIndexed { index, sport ->
                val isSelected = selectedSportIndex == index
                Tab(
                    selected = isSelected,
                    onClick = { selectedSportIndex = index },
                    modifier = Modifier.height(56.dp),
                    text = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(horizontal = 4.dp)
                        ) {
                            // The description is null because the sport name shown next to the
                            // icon already labels the tab.
                            Icon(
                                imageVector = sport.icon,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = if (isSelected) AppColors.blue else AppColors.textSecondary
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = sport.name,
                                fontSize = 13.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                            )
                        }
                    },
                    selectedContentColor = AppColors.blue,
                    unselectedContentColor = AppColors.textSecondary
                )
            }
        }

        // weight(1f) gives this box all the height left in the full-size Column after the 56dp tab
        // row.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(AppColors.grayBackground),
            contentAlignment = Alignment.TopStart
        ) {
            // Dispatches on the tab's id, not its position. For example, index 2 has the id
            // "tennis", which matches no branch, so it falls to else and the placeholder shows
            // "Tennis".
            when (sportsTabs[selectedSportIndex].id) {
                "football" -> {
                    FootballScreen(
                        onMatchClick = onMatchClick,
                        onLeagueClick = onLeagueClick,
                        onTeamClick = onTeamClick
                    )
                }
                else -> {
                    // Passes the tab's display name, not its id, so the message reads "MMA/Boxe"
                    // rather than "mma".
                    PlaceholderSportScreen(sportsTabs[selectedSportIndex].name)
                }
            }
        }
    }
}

/**
 * Fills its space and centres a faded info icon above two lines of text. The sport name is placed
 * into the first line, so "Rugby" gives "Les paris pour Rugby".
 */
@Composable
fun PlaceholderSportScreen(sportName: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = AppColors.textSecondary.copy(alpha = 0.5f)
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Les paris pour $sportName",
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
            color = AppColors.textPrimary
        )
        // Finishes the sentence begun on the line above, in a smaller body style and the secondary
        // colour.
        Text(
            text = "seront bientôt disponibles.",
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary
        )
    }
}
