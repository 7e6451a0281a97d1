/*
 * No-argument function object whose every call goes straight to
 * Profile2ViewModel.onWatchAllShortsClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenWatchAllShortsClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onWatchAllShortsClick()
    }
}
