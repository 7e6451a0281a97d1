/*
 * Names three anchors for where a waveform starts: top, center or bottom.
 */
package com.tordero.android.messenger.presentation.uielements

enum class WaveformStart {

    Top, Center, Bottom
}
