/*
 * Calls the view model's bindContent and suspends until that rebinding completes.
 */
package com.tordero.android.feed.presentation.player

internal suspend fun favoriteServerRefresh(viewModel: PlayerViewModel) {
    viewModel.bindContent()
}
