/*
 * Function object that forwards each UserModel it gets to Profile2ViewModel.onUserAvatarClick
 * unchanged.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.user.domain.model.UserModel

private class Profile2ScreenAvatarClickRefAlt(private val viewModel: Profile2ViewModel) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        viewModel.onUserAvatarClick(user)
    }
}
