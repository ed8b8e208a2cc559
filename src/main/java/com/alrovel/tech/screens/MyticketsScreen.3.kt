package com.alrovel.tech.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.alrovel.tech.components.UiState
import com.alrovel.tech.components.getTodayFormatted
import kotlinx.coroutines.CoroutineScope

// Reloads the tickets with the currently selected dates and status.
private fun applyFilters(
    dateDebut: MutableState<String>,
    dateFin: MutableState<String>,
    selectedStatus: MutableState<String?>,
    userId: Int?,
    scope: CoroutineScope,
    uiState: MutableState<UiState<List<RecentTicket>>>,
    refreshing: MutableState<Boolean>
) {
    // The values are read at call time, so the reload uses whatever the pickers last wrote.
    val filter = TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value)
    loadTickets(userId, scope, uiState, refreshing, filter)
}

// Resets both dates to today, clears the status and reloads the tickets.
private fun resetFilters(
    dateDebut: MutableState<String>,
    dateFin: MutableState<String>,
    selectedStatus: MutableState<String?>,
    userId: Int?,
    scope: CoroutineScope,
    uiState: MutableState<UiState<List<RecentTicket>>>,
    refreshing: MutableState<Boolean>
) {
    // Both bounds become the same day.
    dateDebut.value = getTodayFormatted()
    dateFin.value = getTodayFormatted()
    selectedStatus.value = null
    // The filter is built after the assignments above, so the reload uses today's dates and no
    // status rather than the previous selection.
    loadTickets(
        userId, scope, uiState, refreshing,
        TicketFilter(dateDebut.value, dateFin.value, selectedStatus.value)
    )
}

// Banner card content: a pager of banner images with a row of position dots.
@Composable
private fun ColumnScope.BannerCarousel(
    pagerState: PagerState,
    banners: State<List<Bitmap>>
) {
    // The Box stacks the dot row over the pager so the dots sit inside the image, 6 dp above its
    // bottom edge.
    Box(Modifier) {
        // Each page indexes banners.value directly, so the pager state's page count must not
        // exceed the list size, or the lookup throws IndexOutOfBoundsException.
        HorizontalPager(state = pagerState) { page ->
            Image(
                bitmap = banners.value[page].asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        // A single banner gets no dots, and an empty list draws none either.
        if (banners.value.size > 1) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The dot of the current page is slightly larger and fully opaque
                for (i in 0 until banners.value.size) {
                    Box(
                        modifier = Modifier
                            .size(if (pagerState.currentPage == i) 7.dp else 6.dp)
                            .clip(CircleShape)
                            .background(
                                if (pagerState.currentPage == i) Color.White else Color.White.copy(alpha = 0.5f)
                            )
                    )
                }
            }
        }
    }
}
