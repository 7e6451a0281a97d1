/*
 * Function object that forwards each invocation to viewModel.onMoreInfoClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnMoreInfoClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onMoreInfoClick()
    }

}
