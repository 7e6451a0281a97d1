/*
 * Listens for gestures in a pointer input block and shows the given reactions popup on a long
 * press.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import com.tordero.android.core.presentation.design_system.reactions.ReactionsPopupState

/**
 * Suspends while the pointer input coroutine runs, handling one gesture after another; plain taps
 * are ignored.
 */
private suspend fun PointerInputScope.detectReactionTaps(
    reactionsPopupState: ReactionsPopupState,
) {
    // A long press opens the reactions popup.
    detectTapGestures(
        onLongPress = {
            reactionsPopupState.show()
        }
    )
}
