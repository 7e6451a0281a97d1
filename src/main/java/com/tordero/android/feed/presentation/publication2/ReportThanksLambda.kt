/*
 * Callback that ignores the publication it receives and opens the thanks-for-reporting dialog
 * through the view model's navigator, via FeedListContainerHelper.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper

class ReportThanksLambda(private val viewModel: Publication2ViewModel) : (PublicationModel) -> Unit {
    override fun invoke(it: PublicationModel) {
        FeedListContainerHelper.openThanksForReportingDialog(viewModel.navigator)
    }
}
