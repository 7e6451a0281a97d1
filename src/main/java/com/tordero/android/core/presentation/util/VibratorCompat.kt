package com.tordero.android.core.presentation.util

import android.Manifest
import android.content.Context
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Vibrator
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat

@Suppress("DEPRECATION")
internal abstract class VibratorCompat @RequiresPermission(Manifest.permission.VIBRATE) constructor(private val context: Context) {

    /**
     * getSystemService may return null. Every call goes through ?., so a missing service turns all
     * operations into no-ops.
     */
    protected val delegate: Vibrator? by lazy {
        ContextCompat.getSystemService(context, Vibrator::class.java)
    }

    /**
     * @return True if vibrations are supported by device, false otherwise
     */
    fun hasVibrator(): Boolean {
        // A missing service counts as no vibrator.
        return delegate?.hasVibrator() ?: false
    }

    /**
     * Subtle vibration tick
     */
    abstract fun tick()

    /**
     * Short vibration
     *
     * @param milliseconds Duration of vibration in milliseconds
     * @param amplitude The amplitude strength of vibration
     */
    abstract fun oneshot(milliseconds: Long, amplitude: Int)

    /**
     * Vibration for pattern. Pattern are in a form of (delay, duration, delay, duration ...)
     *
     * @param pattern Pattern containing delays and durations of vibrations.
     * @param repeat 0 to repeat or -1 to not
     */
    abstract fun vibrate(pattern: LongArray, repeat: Int)

    /**
     * Cancel all vibrations currently running
     */
    open fun cancel() {
        delegate?.cancel()
    }

    companion object {

        /**
         * Used where no predefined tick effect is available. The amplitude must lie in 1..255 for
         * VibrationEffect.createOneShot.
         */
        const val TICK_LENGTH = 30L
        const val TICK_AMPLITUDE = 64

        /**
         * @return platform-specific implementation to handle vibrations
         */
        fun create(context: Context): VibratorCompat {
            // Q must be checked before O: Impl29 extends Impl26, so swapping the branches would
            // never select Impl29.
            return when {
                VERSION.SDK_INT >= VERSION_CODES.Q -> VibratorCompatImpl29(context)
                VERSION.SDK_INT >= VERSION_CODES.O -> VibratorCompatImpl26(context)
                else -> VibratorCompatImplLegacy(context)
            }
        }
    }
}
