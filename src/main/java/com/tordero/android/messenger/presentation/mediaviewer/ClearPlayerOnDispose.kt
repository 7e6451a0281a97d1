/*
 * Detaches whatever player a PlayerView holds, for use when the view is disposed.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import androidx.media3.ui.PlayerView

object ClearPlayerOnDispose : (PlayerView) -> Unit {
    override fun invoke(it: PlayerView) {
        it.player = null
    }
}
