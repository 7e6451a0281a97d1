/*
 * Adapts Publication2ViewModel.updatePublication into a (PublicationModel) -> Unit callback that
 * forwards each received publication unchanged.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class PublicationReactionClickHandler(
    private val viewModel: Publication2ViewModel
) : (PublicationModel) -> Unit {

    override fun invoke(publication: PublicationModel) {
        viewModel.updatePublication(publication)
    }
}
