/*
 * Loads one page of pending follow requests and wraps each as a request-tab row with the viewer's
 * id and gender attached.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

class RequestPaginatorLoader(
    private val viewModel: FollowingsViewModel
) {
    /**
     * Only the page index is sent, with no user id, unlike the followings loader.
     */
    suspend operator fun invoke(index: Int, item: BaseItemUiModel?): List<BaseItemUiModel> =
        viewModel.getUserRequestFollowingsUseCase(
            page = index,
        ).map {
            UserFollowingsUiModel(
                model = it,
                myId = viewModel.myId,
                myGender = viewModel.myGender,
                tabTypes = TabItemUiModel.TabTypes.REQUEST
            )
        }
}
