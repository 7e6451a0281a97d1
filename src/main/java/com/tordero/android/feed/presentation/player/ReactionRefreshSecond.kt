/*
 * Suspending call that rebinds PlayerViewModel content and holds no other state.
 */
package com.tordero.android.feed.presentation.player

internal class ReactionRefreshSecond(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.bindContent()
    }
}
