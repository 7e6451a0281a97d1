/*
 * No-argument function that calls Profile2ViewModel.onBackClick each time it runs.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenTopAppBarBackClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onBackClick()
    }
}
