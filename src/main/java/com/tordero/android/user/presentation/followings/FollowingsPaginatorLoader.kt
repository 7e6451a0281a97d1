/*
 * Loads one page of a user's followings and wraps each entry as a followings-tab row that carries
 * the viewer's id and gender.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

class FollowingsPaginatorLoader(
    private val viewModel: FollowingsViewModel
) {
    /**
     * The paginator index is passed unchanged as the page number, and the user id comes from the
     * screen arguments.
     */
    suspend operator fun invoke(index: Int, item: BaseItemUiModel?): List<BaseItemUiModel> =
        viewModel.getUserFollowingsUseCase(
            id = viewModel.args.userId,
            page = index,
        ).map {
            UserFollowingsUiModel(
                model = it,
                myId = viewModel.myId,
                myGender = viewModel.myGender,
                tabTypes = TabItemUiModel.TabTypes.FOLLOWINGS
            )
        }
}
