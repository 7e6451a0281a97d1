/*
 * Rebinds the player content by calling bindContent once. The reaction flow runs it on the UI
 * dispatcher after restoring the previous video state.
 */
package com.tordero.android.feed.presentation.player

/* ------------------------------------------------------------------ */
/*  bindContent() after a failed reaction update                      */
/* ------------------------------------------------------------------ */
internal class OnReactionPickedRebindLambda(
    private val viewModel: PlayerViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.bindContent()
    }
}
