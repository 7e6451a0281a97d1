/*
 * No-argument function that forwards each call to Profile2ViewModel.onUpdateBlockStateClick, which
 * acts on the loaded profile user.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenUpdateBlockStateClickRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUpdateBlockStateClick()
    }
}
