/*
 * Callback that passes the publication it receives to the view model's fast update as the new
 * model of the captured feed item.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PublicationModel

internal class PublicationMenuDisableCommentsUpdate(
    private val viewModel: HomeFeedViewModel,
    private val item: HomeFeedListItem.Publication
): (PublicationModel) -> Unit {

    override fun invoke(it: PublicationModel) = viewModel.fastUpdatePublication(
        item = item,
        updatedModel = it
    )

}
