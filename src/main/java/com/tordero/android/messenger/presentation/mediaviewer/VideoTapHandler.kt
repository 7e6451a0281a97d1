/*
 * Adapts a no-argument tap callback into a handler that takes a tap Offset.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import androidx.compose.ui.geometry.Offset

class VideoTapHandler(private val onTap: () -> Unit) : (Offset) -> Unit {
    /**
     * The tap position is ignored, so every tap triggers the same callback.
     */
    override fun invoke(it: Offset) {
        onTap()
    }
}
