/*
 * Function object that forwards each invocation to viewModel.onWatchAllShortsClick() and does
 * nothing else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnWatchAllShortsClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onWatchAllShortsClick()
    }

}
