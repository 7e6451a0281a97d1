/*
 * Function object that forwards each invocation to viewModel.onCreateNewPostClick() and does
 * nothing else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnCreateNewPostClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCreateNewPostClick()
    }

}
