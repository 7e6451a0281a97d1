package com.tordero.android.audioplayer.di

import androidx.media3.exoplayer.ExoPlayer
import com.tordero.android.audioplayer.AudioPlayer
import com.tordero.android.audioplayer.DefaultAudioPlayer
import org.koin.dsl.module

fun audioPlayerModule() = module {
    // Each chat screen gets its own player over its own ExoPlayer (videoPlayerModule's factory).
    factory<AudioPlayer> { DefaultAudioPlayer(get<ExoPlayer>()) }
}
