/*
 * Callback that ignores the given publication and just calls the view model's
 * onPublicationRemoved.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class PublicationRemovedLambda(private val viewModel: Publication2ViewModel) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.onPublicationRemoved()
    }
}
