/*
 * Holds a finished recording's file, MIME type, duration and waveform, and formats the duration
 * once when the result is built.
 */
package com.tordero.android.voicerecorder

import com.tordero.android.core.presentation.util.DateHelper
import java.io.File
import kotlin.time.Duration

public data class VoiceRecorderResult internal constructor(
    val file: File,
    val mimeType: String,
    val duration: Duration,
    val waveform: List<Float>,
) {

    val formattedDuration: String = DateHelper.formatDuration(duration)

    /**
     * This calls file.length() on every call, so the printed size is the file's size at print
     * time.
     */
    override fun toString(): String {
        return """
            |VoiceRecorderResult(
            |    file=$file (${file.length()}), 
            |    mimeType='$mimeType', 
            |    duration=$duration (${duration.inWholeSeconds}s), 
            |    waveform=$waveform
            |)
        """.trimMargin()
    }
}
