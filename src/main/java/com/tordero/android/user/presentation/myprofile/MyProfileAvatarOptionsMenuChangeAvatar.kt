/*
 * Function object that, on each call, runs onDismissRequest first and then onChangeAvatarClick, so
 * one click triggers both in that order.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileAvatarOptionsMenuChangeAvatar(
    private val onDismissRequest: () -> Unit,
    private val onChangeAvatarClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
        onChangeAvatarClick.invoke()
    }

}
