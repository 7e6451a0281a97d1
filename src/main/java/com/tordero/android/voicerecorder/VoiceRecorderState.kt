/*
 * Models the recorder's lifecycle: idle, recording since a time mark, or done with the finished
 * result.
 */
package com.tordero.android.voicerecorder

import kotlin.time.TimeMark

public sealed interface VoiceRecorderState {

    public data object Idle : VoiceRecorderState

    public data class Recording constructor(
        val startTime: TimeMark,
    ) : VoiceRecorderState

    public data class Done constructor(
        val result: VoiceRecorderResult,
    ) : VoiceRecorderState
}
