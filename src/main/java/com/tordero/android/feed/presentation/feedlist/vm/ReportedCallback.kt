/*
 * Callback that ignores the publication it receives and opens the thanks-for-reporting dialog
 * through the view model's navigator.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper

class ReportedCallback(private val viewModel: FeedListViewModel) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        FeedListContainerHelper.openThanksForReportingDialog(viewModel.navigator)
    }
}
