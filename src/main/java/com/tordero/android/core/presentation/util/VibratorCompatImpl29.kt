/*
 * Keeps the API 26 one-shot and pattern behaviour on API 29 and later, but swaps the timed tick
 * for the platform's predefined tick effect.
 */
package com.tordero.android.core.presentation.util

import android.content.Context
import android.os.Build.VERSION_CODES
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

@RequiresApi(VERSION_CODES.Q)
internal class VibratorCompatImpl29(context: Context) : VibratorCompatImpl26(context) {

    override fun tick() {
        delegate?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
    }
}
