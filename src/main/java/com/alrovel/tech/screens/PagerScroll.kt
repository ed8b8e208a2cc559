package com.alrovel.tech.screens

import androidx.compose.foundation.pager.PagerState

/**
 * Animates the pager to the given page.
 */
internal suspend fun scrollPagerToPage(pagerState: PagerState, page: Int) {
    // Suspends until the animation finishes or is cancelled, so call it from a coroutine.
    pagerState.animateScrollToPage(page)
}
