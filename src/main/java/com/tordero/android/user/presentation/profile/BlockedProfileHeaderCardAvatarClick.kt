/*
 * Wraps one user and an avatar callback into a no-argument function that passes that user when
 * invoked.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.user.domain.model.UserModel

private class BlockedProfileHeaderCardAvatarClick(
    private val user: UserModel,
    private val onUserAvatarClick: (UserModel) -> Unit,
) : () -> Unit {
    override fun invoke() = onUserAvatarClick(user)
}
