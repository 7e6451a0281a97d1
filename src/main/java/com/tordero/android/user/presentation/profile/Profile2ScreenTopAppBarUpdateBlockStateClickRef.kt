/*
 * No-argument function object whose every call goes straight to
 * Profile2ViewModel.onUpdateBlockStateClick.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenTopAppBarUpdateBlockStateClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUpdateBlockStateClick()
    }
}
