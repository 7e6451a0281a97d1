/*
 * Feeds sample buffers to one OpusEncoder opened on a file at 48 kHz and 24 kbps, and drops
 * buffers with a warning whenever no encoder is open.
 */
package com.tordero.android.voicerecorder.encoder

import com.tordero.android.opus.OpusEncoder
import io.getstream.log.taggedLogger
import java.io.File

internal class DefaultEncoder : AudioEncoder {

    private val logger by taggedLogger()
    private var opusEncoder: OpusEncoder? = null

    override fun init(file: File) {
        // Releasing the earlier encoder first lets init run again for a new file.
        opusEncoder?.release()
        opusEncoder = OpusEncoder().apply {
            init(file.absolutePath, AudioEncoder.DEFAULT_SAMPLE_RATE)
            setBitrate(AudioEncoder.DEFAULT_BITRATE)
        }
    }

    override fun encode(buffer: ShortArray, readSize: Int) {
        val encoder = opusEncoder
        if (encoder == null) {
            logger.w { "Encode was called without init" }
        }
        encoder?.encode(buffer, readSize)
    }

    override fun release() {
        opusEncoder?.release()
        opusEncoder = null
    }
}
