/*
 * No-argument function that calls Profile2ViewModel.onMoreInfoClick each time it runs.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenMoreInfoClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onMoreInfoClick()
    }
}
