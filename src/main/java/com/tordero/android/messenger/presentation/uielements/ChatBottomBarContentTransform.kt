/*
 * Animates bottom-bar content swaps when the MessageInputContext changes: entering content rises
 * from below, leaving content drops out downward, and the resize is not clipped.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

import com.tordero.android.messenger.presentation.chat.MessageInputContext

private object ChatBottomBarContentTransform : (AnimatedContentTransitionScope<MessageInputContext?>) -> ContentTransform {
    override fun invoke(
        state: AnimatedContentTransitionScope<MessageInputContext?>,
    ): ContentTransform = with(state) {
        // Each lambda returns the full height as its offset, so content moves one whole height;
        // false turns off clipping during the size change.
        slideInVertically { it } togetherWith slideOutVertically { it } using SizeTransform(
            false,
        )
    }
}
