/*
 * No-argument function object whose every call goes straight to
 * Profile2ViewModel.onCopyProfileLinkClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenTopAppBarCopyProfileLinkClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onCopyProfileLinkClick()
    }
}
