/*
 * Registers one Koin singleton that serves every AnalyticsLogger request with a
 * FirebaseAnalyticsLogger built on the Android context.
 */
package com.tordero.android.core.data.di

import com.tordero.android.core.data.analytics.AnalyticsLogger
import com.tordero.android.core.data.analytics.FirebaseAnalyticsLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Analytics events go to Firebase Analytics. */
fun analyticsModule(): Module = module {
    single<AnalyticsLogger> { FirebaseAnalyticsLogger(androidContext()) }
}
