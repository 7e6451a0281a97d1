/*
 * No-argument function that calls Profile2ViewModel.reportUser each time it runs.
 */
package com.tordero.android.user.presentation.profile

private class Profile2ScreenTopAppBarReportUserRef(private val viewModel: Profile2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reportUser()
    }
}
