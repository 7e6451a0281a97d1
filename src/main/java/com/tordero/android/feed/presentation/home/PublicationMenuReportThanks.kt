/*
 * Callback that ignores the publication and opens the thanks-for-reporting dialog on the view
 * model's navigator. The report picker below uses it as the pre-execute step of a report.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper

internal class PublicationMenuReportThanks(
    private val viewModel: HomeFeedViewModel
): (PublicationModel) -> Unit {

    override fun invoke(it: PublicationModel) = FeedListContainerHelper.openThanksForReportingDialog(
        navigator = viewModel.navigator
    )

}
