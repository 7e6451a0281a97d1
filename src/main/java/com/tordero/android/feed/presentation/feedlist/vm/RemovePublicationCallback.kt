/*
 * Callback that passes a publication to FeedListViewModel.fastRemovePublication. The delete option
 * uses it.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel

class RemovePublicationCallback(private val viewModel: FeedListViewModel) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.fastRemovePublication(it)
    }
}
