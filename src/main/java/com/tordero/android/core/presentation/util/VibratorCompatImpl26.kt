/*
 * Plays vibrations on API 26 and later by turning each request into a one-shot or waveform
 * VibrationEffect. Every call does nothing when no Vibrator service was found.
 */
package com.tordero.android.core.presentation.util

import android.content.Context
import android.os.Build.VERSION_CODES
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

@RequiresApi(VERSION_CODES.O)
internal open class VibratorCompatImpl26(context: Context) : VibratorCompat(context) {

    public override fun tick() {
        delegate?.vibrate(VibrationEffect.createOneShot(TICK_LENGTH, TICK_AMPLITUDE))
    }

    public override fun oneshot(milliseconds: Long, amplitude: Int) {
        // The amplitude must be from 1 to 255, or VibrationEffect.DEFAULT_AMPLITUDE; any other
        // value makes createOneShot throw.
        delegate?.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
    }

    public override fun vibrate(pattern: LongArray, repeat: Int) {
        delegate?.vibrate(VibrationEffect.createWaveform(pattern, repeat))
    }
}
