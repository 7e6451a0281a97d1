/*
 * Function object that passes each userName string unchanged to viewModel.onUserNameClick, nothing
 * more.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnUserNameClick(
    private val viewModel: MyProfileViewModel,
) : (String) -> Unit {

    override fun invoke(userName: String) {
        viewModel.onUserNameClick(userName)
    }
}
