/*
 * Builds the Koin bindings for video playback: a controller factory and an ExoPlayer factory whose
 * players load media through the app's generic OkHttp client. Both bindings are factories, so
 * every injection builds a new instance, and every controller gets its own player.
 */
package com.tordero.android.videoplayer.di

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.tordero.android.core.data.di.NetworkModule
import com.tordero.android.videoplayer.VideoPlayerController
import com.tordero.android.videoplayer.impl.DefaultVideoPlayerController
import okhttp3.OkHttpClient
import org.koin.dsl.module

fun videoPlayerModule() =
    module {
        // The player argument is resolved through the ExoPlayer factory below, so each controller
        // owns a separate player, which its release() frees.
        factory<VideoPlayerController> { DefaultVideoPlayerController(get()) }

        // The player screens (publication video, media viewer) inject the ExoPlayer directly.
        factory<ExoPlayer> {
            val context = get<Context>()
            val genericOkHttpClient = get<OkHttpClient>(NetworkModule.genericHttpClientQualifier)
            // DefaultDataSource reads local schemes itself and passes network URIs to the
            // OkHttp-backed source, so remote media uses the generic client's configuration.
            val dataSourceFactory = DefaultDataSource.Factory(
                context,
                OkHttpDataSource.Factory(genericOkHttpClient),
            )
            val mediaSourceFactory = DefaultMediaSourceFactory(context)
                .setDataSourceFactory(dataSourceFactory)
            // With audio-becoming-noisy handling on, playback pauses when output switches away
            // from headphones.
            ExoPlayer.Builder(context)
                .setHandleAudioBecomingNoisy(true)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
        }
    }
