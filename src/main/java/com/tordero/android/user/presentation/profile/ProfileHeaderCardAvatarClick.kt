/*
 * Binds one user to an avatar-click callback, producing a no-argument function that passes that
 * user.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.user.domain.model.UserModel

private class ProfileHeaderCardAvatarClick(
    private val user: UserModel,
    private val onUserAvatarClick: (UserModel) -> Unit,
) : () -> Unit {
    override fun invoke() = onUserAvatarClick(user)
}
