/*
 * No-argument function object whose every call goes straight to
 * Profile2ViewModel.onFollowingsClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenFollowingsClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onFollowingsClick()
    }
}
