/*
 * Wraps a reactions popup state as a no-argument callback, so any click handler can show the
 * popup.
 */
package com.tordero.android.feed.presentation.comments.uielements

import com.tordero.android.core.presentation.design_system.reactions.ReactionsPopupState

private class CommentContentReactionsClick(
    private val reactionsPopupState: ReactionsPopupState,
) : () -> Unit {

    override fun invoke() {
        reactionsPopupState.show()
    }
}
