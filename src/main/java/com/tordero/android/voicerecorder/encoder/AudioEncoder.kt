/*
 * Encodes ShortArray sample buffers into a file; callers init with the target file, encode buffers
 * repeatedly, then release.
 */
package com.tordero.android.voicerecorder.encoder

import java.io.File

public interface AudioEncoder {
    public fun init(file: File)
    public fun encode(buffer: ShortArray, readSize: Int)
    public fun release()

    public companion object {
        public const val DEFAULT_SAMPLE_RATE: Int = 48_000
        public const val DEFAULT_BITRATE: Int = 24_000
    }
}
