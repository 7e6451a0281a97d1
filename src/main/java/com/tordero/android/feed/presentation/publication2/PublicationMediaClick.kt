/*
 * Callback taking a position and a media list, and forwarding both unchanged and in order to the
 * view model's onPublicationMediaClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.AppMedia

class PublicationMediaClick(
    private val viewModel: Publication2ViewModel
) : (Int, List<AppMedia>) -> Unit {

    override fun invoke(position: Int, media: List<AppMedia>) {
        viewModel.onPublicationMediaClick(position, media)
    }
}
