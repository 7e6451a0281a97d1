/*
 * Turns a publication-changed signal into a back navigation through the view model's navigator.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

internal class GoBackOnPublicationChanged (
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    /**
     * The publication argument is unused.
     */
    override fun invoke(publication: PublicationModel) {
        viewModel.navigator.goBack()
    }
}
