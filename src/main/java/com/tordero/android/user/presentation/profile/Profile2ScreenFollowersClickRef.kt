/*
 * No-argument function that calls Profile2ViewModel.onFollowersClick each time it runs.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenFollowersClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onFollowersClick()
    }
}
