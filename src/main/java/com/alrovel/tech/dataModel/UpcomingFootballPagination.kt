/*
 * Appends a newly fetched page of matches to those already held, keeping the first copy of each
 * fixture.
 */
package com.alrovel.tech.dataModel

object UpcomingFootballPagination {
    fun append(
        previous: MajorLeagueData?,
        page: MajorLeagueData,
        requested: UpcomingFootballCursor?
    ): MajorLeagueData {
        // Merge both pages, dropping matches without a fixture id and duplicate fixtures
        val merged = ((previous?.matches.orEmpty()) + page.matches.orEmpty())
            .filter { it.fixtureId != null }
            .distinctBy { it.fixtureId }

        // Keeps the new page's cursor; hasMore stays true only if the server says so and returns a
        // non-null cursor unequal to the requested one, so a repeated cursor ends paging.
        return page.copy(
            count = merged.size,
            matches = merged,
            hasMore = page.hasMore == true && page.cursor != null && page.cursor != requested
        )
    }
}
