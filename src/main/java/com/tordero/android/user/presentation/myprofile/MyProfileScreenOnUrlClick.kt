/*
 * Function object that passes each url string unchanged to viewModel.onUrlClick.
 */
package com.tordero.android.user.presentation.myprofile

internal class MyProfileScreenOnUrlClick(
    private val viewModel: MyProfileViewModel,
) : (String) -> Unit {

    override fun invoke(url: String) {
        viewModel.onUrlClick(url)
    }

}
