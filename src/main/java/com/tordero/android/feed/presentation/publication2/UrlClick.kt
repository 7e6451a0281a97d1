/*
 * Callback that passes the url string unchanged to the view model's onUrlClick.
 */
package com.tordero.android.feed.presentation.publication2

class UrlClick(
    private val viewModel: Publication2ViewModel
) : (String) -> Unit {

    override fun invoke(url: String) {
        viewModel.onUrlClick(url)
    }
}
