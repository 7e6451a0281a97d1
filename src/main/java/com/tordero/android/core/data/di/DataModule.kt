package com.tordero.android.core.data.di

import com.google.gson.Gson
import com.tordero.android.core.data.files.AppFileManager
import com.tordero.android.core.data.util.FileCompressor
import com.tordero.android.core.data.util.MediaHelper
import com.tordero.android.core.data.util.NetworkChecker
import com.tordero.android.core.data.util.OneSignalHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The data helpers shared by the features: files, media, compression, connectivity, push
 * registration, and the Gson of the API for those that parse JSON themselves.
 */
fun dataModule(): Module = module {
    single<Gson> { get(named<GsonConverterFactory>()) }
    single { OneSignalHelper() }
    single { AppFileManager(androidContext()) }
    single { MediaHelper(androidContext(), get()) }
    single { NetworkChecker(androidContext()) }
    single<FileCompressor> { FileCompressor.AndroidFileCompressor(androidContext()) }
}
