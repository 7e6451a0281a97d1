/*
 * Refreshes the screen by suspending until the view model's bindContent returns.
 */
package com.tordero.android.feed.presentation.player

internal suspend fun favoriteOptimisticRefresh(viewModel: PlayerViewModel) {
    viewModel.bindContent()
}
