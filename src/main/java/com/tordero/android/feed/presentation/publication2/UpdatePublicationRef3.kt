/*
 * A plain publication callback: each invocation calls the view model's updatePublication with the
 * argument it receives.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

internal class UpdatePublicationRef3 (
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(publication: PublicationModel) {
        viewModel.updatePublication(publication)
    }
}
