/*
 * Carries the MIME type and file extension for a recording.
 */
package com.tordero.android.voicerecorder.files

public data class VoiceRecordingFileConfig(
    val mimeType: String,
    val fileExtension: String,
)
