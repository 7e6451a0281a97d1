/*
 * Builds a PlayerView for the media viewer with its built-in playback controls turned off.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import android.content.Context

import androidx.media3.ui.PlayerView

object CreatePlayerView : (Context) -> PlayerView {
    override fun invoke(it: Context) =
        PlayerView(it).apply {
            useController = false
            // Keeps the last shown frame or artwork visible when the player is reset, rather than
            // blanking the view.
            setKeepContentOnPlayerReset(true)
        }
}
