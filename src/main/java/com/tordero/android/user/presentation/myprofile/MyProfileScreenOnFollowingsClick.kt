/*
 * Function object that forwards each invocation to viewModel.onFollowingsClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnFollowingsClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onFollowingsClick()
    }

}
