/*
 * Plays vibrations before API 26 through the deprecated Vibrator calls, which take durations only.
 */
package com.tordero.android.core.presentation.util

import android.Manifest
import android.content.Context
import androidx.annotation.RequiresPermission

@Suppress("DEPRECATION")
internal class VibratorCompatImplLegacy @RequiresPermission(Manifest.permission.VIBRATE) constructor(context: Context) : VibratorCompat(context) {

    override fun tick() {
        delegate?.vibrate(TICK_LENGTH)
    }

    override fun oneshot(milliseconds: Long, amplitude: Int) {
        // The amplitude is dropped because this call has no strength parameter, so every one-shot
        // vibrates at the device default.
        delegate?.vibrate(milliseconds)
    }

    override fun vibrate(pattern: LongArray, repeat: Int) {
        delegate?.vibrate(pattern, repeat)
    }
}
