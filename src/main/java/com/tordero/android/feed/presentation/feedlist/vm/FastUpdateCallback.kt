/*
 * Adapts viewModel.fastUpdatePublication into a (PublicationModel) -> Unit that can be handed to
 * code expecting a callback.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel

internal class FastUpdateCallback(
    private val viewModel: FeedListViewModel,
) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.fastUpdatePublication(it)
    }
}
