/*
 * Wraps the view model's onSavePublicationClick call as a no-argument function.
 */
package com.tordero.android.feed.presentation.publication2

private class SavePublicationReference(
    private val viewModel: Publication2ViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onSavePublicationClick()
    }
}
