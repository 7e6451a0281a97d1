/*
 * Function object that forwards each invocation to viewModel.onDeleteAvatarClick() and does
 * nothing else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnDeleteAvatarClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onDeleteAvatarClick()
    }

}
