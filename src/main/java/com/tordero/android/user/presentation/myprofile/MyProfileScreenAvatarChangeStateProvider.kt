/*
 * Function object that reads avatarChangeState.value on every invoke rather than once at
 * construction, so each call returns the state's current value.
 */
package com.tordero.android.user.presentation.myprofile

import androidx.compose.runtime.State

internal class MyProfileScreenAvatarChangeStateProvider(
    private val avatarChangeState: State<MyProfileAvatarChangeState>,
) : () -> MyProfileAvatarChangeState {

    override fun invoke(): MyProfileAvatarChangeState {
        return avatarChangeState.value
    }

}
