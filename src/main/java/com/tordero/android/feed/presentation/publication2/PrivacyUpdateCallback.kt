/*
 * Passes any publication it receives straight to the view model's updatePublication, with no other
 * logic.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

internal class PrivacyUpdateCallback (
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(publication: PublicationModel) {
        viewModel.updatePublication(publication)
    }
}
