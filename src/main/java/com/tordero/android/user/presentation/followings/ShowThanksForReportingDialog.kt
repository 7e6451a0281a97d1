/*
 * A pre-execute action that, when invoked, opens the thanks-for-reporting dialog through
 * FeedListContainerHelper with the view model's navigator. ComplainUserPickerHandler passes it to
 * report.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.feed.presentation.util.FeedListContainerHelper

internal class ShowThanksForReportingDialog(
    private val viewModel: FollowingsViewModel,
) : BaseActionExecuter.PreExecuteAction {

    override fun invoke() {
        FeedListContainerHelper.openThanksForReportingDialog(
            navigator = viewModel.navigator
        )
    }
}
