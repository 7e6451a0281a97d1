/*
 * Function object that forwards each invocation to viewModel.onWalletClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnWalletClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onWalletClick()
    }

}
