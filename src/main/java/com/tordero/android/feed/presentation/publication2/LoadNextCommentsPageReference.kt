/*
 * Wraps the view model's loadNextCommentsPage call as a no-argument function.
 */
package com.tordero.android.feed.presentation.publication2

private class LoadNextCommentsPageReference(
    private val viewModel: Publication2ViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.loadNextCommentsPage()
    }
}
