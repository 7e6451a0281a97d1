/*
 * Completion callback for the report call in ReportOptionPickedHandler; it ignores the short video
 * and opens the thanks-for-reporting dialog through the view model's navigator.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

internal class ShortVideoMenuReportThanks(
    private val viewModel: HomeFeedViewModel,
) : (ShortVideoModel) -> Unit {
    override fun invoke(shortVideo: ShortVideoModel) {
        FeedListContainerHelper.openThanksForReportingDialog(viewModel.navigator)
    }
}
