/*
 * Calls bindContent and changes no state of its own.
 */
package com.tordero.android.feed.presentation.search_result

internal suspend fun SearchResultViewModel.followClickedFirst() {
    bindContent()
}
