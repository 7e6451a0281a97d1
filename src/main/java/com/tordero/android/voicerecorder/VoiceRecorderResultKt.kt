/*
 * A result is valid only if it lasts at least one whole second and its file is non-empty.
 */
@file:JvmName("VoiceRecorderResultKt")

package com.tordero.android.voicerecorder

public fun VoiceRecorderResult.isValid(): Boolean {
    return duration.inWholeSeconds > 0 && file.length() > 0
}
