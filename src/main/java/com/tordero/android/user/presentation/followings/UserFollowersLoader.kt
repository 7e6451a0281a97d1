/*
 * Loads one page of followers for args.userId and wraps each returned user in a
 * UserFollowingsUiModel tagged with the FOLLOWERS tab and the viewer's id and gender.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

suspend fun FollowingsViewModel.loadUserFollowers(page: Int): List<BaseItemUiModel> =
    getUserFollowersUseCase.invoke(args.userId, page).map {
        UserFollowingsUiModel(
	    it,
	    myId,
	    myGender,
	    TabItemUiModel.TabTypes.FOLLOWERS
        )
    }
