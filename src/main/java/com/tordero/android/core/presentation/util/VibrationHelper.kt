package com.tordero.android.core.presentation.util

import android.content.Context
import org.koin.java.KoinJavaComponent

object VibrationHelper {

    /**
     * Resolved from Koin on first use, so Koin must be started before any method here is called.
     */
    private val context: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(Context::class.java)
    }
    private val vibrator: VibratorCompat by lazy { VibratorCompat.create(context) }

    /**
     * @return True if vibrations are supported by device, false otherwise
     */
    val hasVibrator: Boolean
        get() = vibrator.hasVibrator()

    /**
     * Subtle vibration tick
     */
    fun tick() {
        // Calls are skipped on devices without a vibrator, so callers need no check of their own.
        if (hasVibrator) {
            vibrator.tick()
        }
    }

    /**
     * Short vibration.
     *
     * @param milliseconds Duration of vibration in milliseconds
     * @param amplitude The amplitude strength of vibration
     */
    fun oneshot(milliseconds: Long, amplitude: Int) {
        if (hasVibrator) {
            vibrator.oneshot(milliseconds, amplitude)
        }
    }

    /**
     * Vibration for pattern. Pattern are in a form of (delay, duration, delay, duration ...)
     *
     * @param pattern Pattern containing delays and durations of vibrations.
     * @param repeat 0 to repeat or -1 to not
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        if (hasVibrator) {
            vibrator.vibrate(pattern, repeat)
        }
    }

    /**
     * Cancel all vibrations currently running
     */
    fun cancel() {
        // Not gated by hasVibrator; with a null service the call does nothing.
        vibrator.cancel()
    }
}
