package com.tordero.android.core.presentation.di

import android.content.ClipboardManager
import android.content.Context
import androidx.work.WorkManager
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.lang.RemoteLanguageUpdater
import com.tordero.android.core.presentation.util.mediapicker.ImageInfoProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * What the screens take from the app as a whole: resources (the activity points them at its
 * language-adjusted context), the clipboard, WorkManager and what runs on it.
 */
fun appModule(): Module = module {
    single<ResourceManager> { ResourceManager.AndroidResourceManager(androidContext()) }
    single { ClipboardManagerUtil(androidContext().getSystemService(ClipboardManager::class.java)) }
    single { WorkManager.getInstance(androidContext()) }
    single { RemoteLanguageUpdater(get()) }
    single { ImageInfoProvider(androidApplication()) }
}

/** The application context, for code outside the Android components (Koin must be started). */
val applicationContext: Context get() = KoinJavaComponent.get(Context::class.java)
