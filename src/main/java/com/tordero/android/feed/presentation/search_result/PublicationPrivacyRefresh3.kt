/*
 * Only calls bindContent on the view model to refresh the search result screen.
 */
package com.tordero.android.feed.presentation.search_result

class PublicationPrivacyRefresh3(
    private val viewModel: SearchResultViewModel
) {
    fun run() {
        viewModel.bindContent()
    }
}
