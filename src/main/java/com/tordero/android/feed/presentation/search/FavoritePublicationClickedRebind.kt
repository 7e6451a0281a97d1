/*
 * Redraws the search content by delegating wholly to bindContent.
 */
package com.tordero.android.feed.presentation.search

suspend fun SearchViewModel.favoritePublicationClickedRebind() {
    bindContent()
}
