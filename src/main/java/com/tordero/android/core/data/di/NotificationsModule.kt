/*
 * Registers the notification manager, the call notification builder and the push handler as Koin
 * singletons, each built with a dependency resolved from the container.
 */
package com.tordero.android.core.data.di

import com.tordero.android.core.data.notification.AppNotificationManager
import com.tordero.android.core.data.notification.CallNotificationBuilder
import com.tordero.android.core.data.notification.onesignal.OneSignalPushNotificationHandler

import org.koin.dsl.module

fun notificationsModule() = module {
    single { AppNotificationManager(get()) }
    single { CallNotificationBuilder(get()) }
    single { OneSignalPushNotificationHandler(get()) }
}
