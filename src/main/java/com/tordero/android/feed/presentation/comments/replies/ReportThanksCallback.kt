/*
 * Builds a callback that, whatever reply it gets, opens the thanks-for-reporting dialog through
 * the view model's navigator.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper

internal fun ReportThanksCallback(viewModel: CommentRepliesViewModel): (CommentReplyModel) -> Unit =
    {
        FeedListContainerHelper.openThanksForReportingDialog(viewModel.navigator)
    }
