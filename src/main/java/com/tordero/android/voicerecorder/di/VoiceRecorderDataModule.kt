/*
 * Declares the Koin wiring for the voice recorder, sharing one file manager and level calculator
 * while creating a fresh encoder and recorder per request.
 */
package com.tordero.android.voicerecorder.di

import com.tordero.android.voicerecorder.VoiceRecorder
import com.tordero.android.voicerecorder.encoder.AudioEncoder
import com.tordero.android.voicerecorder.encoder.DefaultEncoder
import com.tordero.android.voicerecorder.files.VoiceRecordingFileConfig
import com.tordero.android.voicerecorder.files.VoiceRecordingFileManager
import com.tordero.android.voicerecorder.utils.DefaultAudioLevelCalculator
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun voiceRecorderModule() = module {
    singleOf(::VoiceRecordingFileManager)
    singleOf(::DefaultAudioLevelCalculator)
    // The bind makes a new DefaultEncoder the answer wherever AudioEncoder is requested.
    factoryOf(::DefaultEncoder) bind AudioEncoder::class
    factoryOf(::VoiceRecorder)
    // One shared config pairs the Ogg MIME type with its extension.
    single { VoiceRecordingFileConfig("audio/ogg", "ogg") }
}
