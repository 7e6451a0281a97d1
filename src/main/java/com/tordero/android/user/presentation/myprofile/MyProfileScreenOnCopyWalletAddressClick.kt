/*
 * Function object that forwards each invocation to viewModel.onCopyWalletAddressClick() and does
 * nothing else at all.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnCopyWalletAddressClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCopyWalletAddressClick()
    }

}
