/*
 * Adapts a plain callback to a handler that takes an offset, ignoring the press position.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.ui.geometry.Offset

private class CommentTextLongClick(
    private val onLongClick: () -> Unit,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onLongClick()
    }
}
