/*
 * Function object that forwards each invocation to viewModel.onBookmarksClick() and does nothing
 * else.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnBookmarksClick(
    private val viewModel: MyProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onBookmarksClick()
    }

}
