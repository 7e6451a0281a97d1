/*
 * String-taking function object that passes each clicked URL unchanged to
 * Profile2ViewModel.onUrlClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenUrlClickRef(private val viewModel: Profile2ViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.onUrlClick(url)
    }
}
