/*
 * Wraps viewModel.fastUpdatePublication as a (PublicationModel) -> Unit; invoking it behaves the
 * same as FastUpdateCallback.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel

internal class FastUpdateAlternateCallback(
    private val viewModel: FeedListViewModel,
) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.fastUpdatePublication(it)
    }
}
