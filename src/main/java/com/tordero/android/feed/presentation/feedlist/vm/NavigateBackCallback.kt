/*
 * A callback that calls viewModel.navigator.goBack() when invoked; it receives the publication
 * argument but does not use it.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel

internal class NavigateBackCallback(
    private val viewModel: FeedListViewModel,
) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        viewModel.navigator.goBack()
    }
}
