/*
 * Function object that forwards each invocation to viewModel.onCopyProfileLinkClick() and does
 * nothing else at all.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnCopyProfileLinkClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCopyProfileLinkClick()
    }

}
