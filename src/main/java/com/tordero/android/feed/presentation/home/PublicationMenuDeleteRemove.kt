/*
 * Callback that ignores the publication it receives and has the view model fast-remove the feed
 * item captured at construction.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PublicationModel

internal class PublicationMenuDeleteRemove(
    private val viewModel: HomeFeedViewModel,
    private val item: HomeFeedListItem.Publication
): (PublicationModel) -> Unit {

    override fun invoke(it: PublicationModel) = viewModel.fastRemovePublication(
        item = item
    )

}
