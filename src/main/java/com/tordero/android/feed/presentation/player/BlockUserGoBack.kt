/*
 * Asks the view model's navigator to go back; does nothing else.
 */
package com.tordero.android.feed.presentation.player

private suspend fun blockUserGoBack(viewModel: PlayerViewModel) {
    viewModel.navigator.goBack()
}
