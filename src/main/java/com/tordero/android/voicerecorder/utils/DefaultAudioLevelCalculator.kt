/*
 * Turns a PCM16 buffer into a 0..1 loudness level via RMS and dBov, and offers a helper that
 * resamples a level history to a fixed waveform length.
 */
package com.tordero.android.voicerecorder.utils

import kotlin.math.log10
import kotlin.math.sqrt

class DefaultAudioLevelCalculator : AudioLevelCalculator {

    companion object {
        private const val SHORT_MAX_VALUE = 32767f
        private const val DYNAMIC_RANGE_PCM16 = 96f
        private const val D_BOV_CONSTANT = 20

        /**
         * Resamples by linear interpolation at step input.size / waveformSize: four values into
         * two keep the first and third, while [a, b] into four gives a, (a+b)/2, b, b. Throws
         * IllegalArgumentException unless waveformSize is positive.
         */
        fun generateWaveform(input: List<Float>, waveformSize: Int): List<Float> {
            require(waveformSize > 0)

            when {
                input.isEmpty() -> {
                    return List(waveformSize) { 0f }
                }

                input.size == 1 -> {
                    return List(waveformSize) { input[0] }
                }

                input.size == waveformSize -> {
                    return input
                }

                else -> {
                    val step = input.size.toFloat() / waveformSize
                    return List(waveformSize) { index ->
                        val position = index * step
                        val baseIndex = position.toInt()
                        val nextIndex = (baseIndex + 1).coerceAtMost(input.size - 1)
                        val remainder = position - baseIndex
                        input[baseIndex] * (1 - remainder) + input[nextIndex] * remainder
                    }
                }
            }
        }
    }

    /**
     * Full-scale RMS 1 gives 0 dBov and level 1; RMS 0.1 gives -20 dBov and 76/96 ≈ 0.79; silence
     * gives -infinity dBov, clamped to 0.
     */
    override fun calculateAudioLevel(buffer: ShortArray): Float {
        val rms = computeRms(buffer)
        val dBov = dBov(rms)
        return normalizeDBov(dBov).coerceIn(0f, 1f)
    }

    /**
     * Divides by 32767, so sample -32768 maps slightly past -1.
     */
    private fun computeRms(samples: ShortArray): Float {
        val squaredSamples = samples
            .map { sample -> sample / SHORT_MAX_VALUE }
            .map { normalized -> normalized * normalized }
        val mean = squaredSamples.sum() / squaredSamples.size
        return sqrt(mean)
    }

    private fun dBov(rms: Float): Float {
        return D_BOV_CONSTANT * log10(rms)
    }

    private fun normalizeDBov(dBov: Float): Float {
        return (dBov + DYNAMIC_RANGE_PCM16) / DYNAMIC_RANGE_PCM16
    }
}
