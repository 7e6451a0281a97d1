/*
 * Rebinds the view model's content after HideClick removes an item.
 */
package com.tordero.android.feed.presentation.player

class HideRebind(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        viewModel.bindContent()
    }
}
