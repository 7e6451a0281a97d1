/*
 * Wraps the view model as a (PublicationModel) -> Unit callback that passes each updated post
 * straight to updatePublication.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class SavePublicationClickHandler(
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(updatedPost: PublicationModel) {
        viewModel.updatePublication(updatedPost)
    }
}
