/*
 * Waits 200 milliseconds, then animates the given list to its second item.
 */
package com.alrovel.tech.football

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun scrollListAfterDelay(listState: LazyListState) {
    delay(200)
    listState.animateScrollToItem(1)
}
