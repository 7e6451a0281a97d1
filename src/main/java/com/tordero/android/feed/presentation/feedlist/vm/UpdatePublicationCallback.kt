/*
 * Callback that passes an updated publication to FeedListViewModel.fastUpdatePublication. Pin,
 * unpin and privacy changes use it.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel

class UpdatePublicationCallback(private val viewModel: FeedListViewModel) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.fastUpdatePublication(it)
    }
}
