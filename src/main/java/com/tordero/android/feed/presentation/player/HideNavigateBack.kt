/*
 * Leaves the screen through the view model's navigator; HideClick uses it.
 */
package com.tordero.android.feed.presentation.player

class HideNavigateBack(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        viewModel.navigator.goBack()
    }
}
