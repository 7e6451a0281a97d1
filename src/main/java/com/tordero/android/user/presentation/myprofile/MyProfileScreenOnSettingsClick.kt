/*
 * Function object that forwards each invocation to viewModel.onSettingsClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnSettingsClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onSettingsClick()
    }

}
