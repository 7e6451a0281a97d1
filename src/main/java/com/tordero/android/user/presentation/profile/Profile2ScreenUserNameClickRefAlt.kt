/*
 * Function object taking a String name and handing it unchanged to
 * Profile2ViewModel.onUserNameClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenUserNameClickRefAlt(private val viewModel: Profile2ViewModel) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.onUserNameClick(name)
    }
}
