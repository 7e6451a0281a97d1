/*
 * Wraps the view model's updatePublication as a function object, passing each received publication
 * through unchanged.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

internal class UpdatePublicationRef2 (
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(publication: PublicationModel) {
        viewModel.updatePublication(publication)
    }
}
