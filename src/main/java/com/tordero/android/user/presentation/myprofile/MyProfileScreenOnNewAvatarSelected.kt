/*
 * Function object that takes a Uri and passes it unchanged to viewModel.onNewAvatarSelected,
 * holding no state of its own.
 */
package com.tordero.android.user.presentation.myprofile

import android.net.Uri

internal class MyProfileScreenOnNewAvatarSelected(
    private val viewModel: MyProfileViewModel,
) : (Uri) -> Unit {

    override fun invoke(avatarUri: Uri) {
        viewModel.onNewAvatarSelected(avatarUri)
    }

}
