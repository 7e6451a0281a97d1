package com.tordero.android.voicerecorder.utils

/**
 * Audio Level Calculator
 */
public fun interface AudioLevelCalculator {

    /**
     * Calculates the audio level of the given PCM buffer and returns the value normalized between 0 and 1
     */
    public fun calculateAudioLevel(buffer: ShortArray): Float
}
