/*
 * A composition local that hands composables the AudioPlayer. Reading it without a provider throws
 * IllegalStateException.
 */
package com.tordero.android.audioplayer

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalAudioPlayer: ProvidableCompositionLocal<AudioPlayer> = compositionLocalOf<AudioPlayer> {
    throw IllegalStateException("No AudioPlayer is set")
}
