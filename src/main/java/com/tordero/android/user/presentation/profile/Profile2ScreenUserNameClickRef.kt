/*
 * String-taking function object that passes each clicked name unchanged to
 * Profile2ViewModel.onUserNameClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenUserNameClickRef(private val viewModel: Profile2ViewModel) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.onUserNameClick(name)
    }
}
