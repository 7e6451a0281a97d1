/*
 * Callback that receives a PublicationModel and passes it straight to the view model's
 * onPublicationClick, with no filtering of its own.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class PublicationClick(
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(publication: PublicationModel) {
        viewModel.onPublicationClick(publication)
    }
}
