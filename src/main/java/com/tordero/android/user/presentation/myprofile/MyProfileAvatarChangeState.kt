package com.tordero.android.user.presentation.myprofile

/**
 * Whether a new avatar is being uploaded (or the current one deleted) right now.
 */
sealed interface MyProfileAvatarChangeState {

    data object Idle : MyProfileAvatarChangeState

    data object Loading : MyProfileAvatarChangeState
}
