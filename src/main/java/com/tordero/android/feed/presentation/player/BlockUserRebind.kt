/*
 * Rebinds content by suspending on the view model's bindContent call.
 */
package com.tordero.android.feed.presentation.player

private suspend fun blockUserRebind(viewModel: PlayerViewModel) {
    viewModel.bindContent()
}
