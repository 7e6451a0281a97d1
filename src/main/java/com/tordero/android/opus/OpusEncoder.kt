/*
 * Bridges to a native Opus encoder through JNI external functions, with the native library loaded
 * once when the class is first used. init takes an output file path and a sample rate. encode
 * forwards frames of short samples to nativeWriteFrame. setBitrate and release are the remaining
 * native entry points.
 */
package com.tordero.android.opus

import androidx.annotation.IntDef
import io.getstream.log.Priority
import io.getstream.log.StreamLog

internal class OpusEncoder {

  external fun init(filePath: String, @SampleRate sampleRate: Int): Int
  private external fun nativeWriteFrame(shorts: ShortArray, samplesPerChannel: Int): Int

  external fun setBitrate(bitrate: Int): Int
  external fun release()

  @Retention(AnnotationRetention.RUNTIME)
  @IntDef(
    SampleRate.SAMPLE_RATE_48K,
    SampleRate.SAMPLE_RATE_24K,
    SampleRate.SAMPLE_RATE_16K,
  )
  /**
   * Lint limits Int values marked with this annotation to the three listed rates.
   */
  annotation class SampleRate {
    companion object {
      const val SAMPLE_RATE_48K = 48000
      const val SAMPLE_RATE_24K = 24000
      const val SAMPLE_RATE_16K = 16000
    }
  }

  fun encode(shorts: ShortArray, samplesPerChannel: Int): Int {
    return nativeWriteFrame(shorts, samplesPerChannel)
  }

  companion object {
    private const val NATIVE_LIB_NAME = "opuscodec"
    private const val TAG = "OpusEncoder"

    init {
      try {
        System.loadLibrary(NATIVE_LIB_NAME)
      } catch (e: Exception) {
        StreamLog.e(TAG, e) { "Failed to load native opus codec" }
      }
    }
  }
}
