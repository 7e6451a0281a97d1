/*
 * Function object that forwards each invocation to viewModel.onBackClick() and does nothing else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnBackClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onBackClick()
    }

}
