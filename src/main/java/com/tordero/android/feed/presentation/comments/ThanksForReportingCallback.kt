/*
 * Callback that ignores the comment it receives and opens the thanks-for-reporting dialog through
 * FeedListContainerHelper, using the view model's navigator.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper

internal class ThanksForReportingCallback(private val viewModel: CommentsHostViewModel) : (CommentModel) -> Unit {
    override fun invoke(it: CommentModel) {
        FeedListContainerHelper.openThanksForReportingDialog(viewModel.navigator)
    }

}
