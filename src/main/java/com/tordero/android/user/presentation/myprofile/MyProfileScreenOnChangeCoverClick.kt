/*
 * Function object that forwards each invocation to viewModel.onChangeCoverClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnChangeCoverClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onChangeCoverClick()
    }

}
