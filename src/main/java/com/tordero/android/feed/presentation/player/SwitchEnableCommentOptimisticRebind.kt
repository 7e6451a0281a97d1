/*
 * Redraws the player by calling the view model's bindContent once, without arguments.
 */
package com.tordero.android.feed.presentation.player

internal class SwitchEnableCommentOptimisticRebind(
    private val viewModel: PlayerViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.bindContent()
    }
}
