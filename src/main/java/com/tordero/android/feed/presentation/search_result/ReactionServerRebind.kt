/*
 * Only calls bindContent, so all rebinding behavior lives there.
 */
package com.tordero.android.feed.presentation.search_result

internal suspend fun SearchResultViewModel.reactionServerRebind() {
    bindContent()
}
