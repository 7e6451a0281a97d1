/*
 * Mirrors follow-request paginator state into FollowingsViewModel, writing progress, error and
 * data into request-specific fields and rebinding after each, so followers, followings and
 * requests keep separate state in one view model.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import timber.log.Timber

class RequestPaginatorViewController(
    private val viewModel: FollowingsViewModel
): StateListPaginator.ViewController<BaseItemUiModel> {

    override fun showEmptyData(show: Boolean) {
        viewModel.bindContent()
    }

    override fun showPageProgress(show: Boolean) {
        viewModel.userRequestPageProgress = show
        viewModel.bindContent()
    }

    override fun showEmptyError(show: Boolean, error: Throwable?) {
        Timber.e(error)
        viewModel.userRequestShowEmptyError = show
        viewModel.bindContent()
    }

    override fun showData(show: Boolean, data: List<BaseItemUiModel>) {
        // The show flag is not stored; only the list is saved before the rebind.
        viewModel.userRequestsData = data as MutableList<BaseItemUiModel>
        viewModel.bindContent()
    }
}
