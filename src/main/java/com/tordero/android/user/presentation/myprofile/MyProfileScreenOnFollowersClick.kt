/*
 * Function object that forwards each invocation to viewModel.onFollowersClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnFollowersClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onFollowersClick()
    }

}
