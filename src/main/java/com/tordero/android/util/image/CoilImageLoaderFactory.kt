package com.tordero.android.util.image

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.tordero.android.core.data.di.NetworkModule
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent

/**
 * The app's Coil image loader: images come through the plain OkHttp client of the network module
 * (so Koin must be started first) and fade in.
 */
class CoilImageLoaderFactory(private val context: Context) : ImageLoaderFactory {

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(context)
        .okHttpClient { KoinJavaComponent.get(OkHttpClient::class.java, NetworkModule.genericHttpClientQualifier) }
        .crossfade(true)
        .build()
}
