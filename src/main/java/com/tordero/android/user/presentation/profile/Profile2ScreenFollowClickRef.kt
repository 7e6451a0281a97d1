/*
 * No-argument function that calls Profile2ViewModel.onFollowClick each time it runs.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenFollowClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onFollowClick()
    }
}
