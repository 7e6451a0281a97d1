/*
 * Function object that, on each call, runs onDismissRequest first and then onDeleteAvatarClick, so
 * one click triggers both in that order.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileAvatarOptionsMenuDeleteAvatar(
    private val onDismissRequest: () -> Unit,
    private val onDeleteAvatarClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
        onDeleteAvatarClick.invoke()
    }

}
