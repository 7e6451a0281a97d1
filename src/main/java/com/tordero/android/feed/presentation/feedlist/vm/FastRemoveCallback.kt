/*
 * A function object that forwards a publication to viewModel.fastRemovePublication when invoked
 * and adds no logic of its own.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel

internal class FastRemoveCallback(
    private val viewModel: FeedListViewModel,
) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.fastRemovePublication(it)
    }
}
