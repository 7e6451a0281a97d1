/*
 * A publication callback that ignores its argument and tells the view model the publication was
 * removed.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

internal class PublicationRemovedHandler (
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(publication: PublicationModel) {
        viewModel.onPublicationRemoved()
    }
}
