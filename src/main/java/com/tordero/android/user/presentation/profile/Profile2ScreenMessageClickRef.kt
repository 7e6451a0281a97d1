/*
 * No-argument function that calls Profile2ViewModel.onMessageClick each time it runs.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenMessageClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onMessageClick()
    }
}
