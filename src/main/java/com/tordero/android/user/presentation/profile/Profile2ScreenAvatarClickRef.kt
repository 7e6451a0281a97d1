/*
 * Adapts Profile2ViewModel.onUserAvatarClick to a (UserModel) -> Unit function, forwarding each
 * user it receives.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.user.domain.model.UserModel

private class Profile2ScreenAvatarClickRef(private val viewModel: Profile2ViewModel) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        viewModel.onUserAvatarClick(user)
    }
}
