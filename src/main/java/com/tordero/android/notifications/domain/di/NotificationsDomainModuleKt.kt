/*
 * Registers five notification use cases with Koin as singletons, each constructed with one
 * dependency that Koin resolves by type through get().
 */
package com.tordero.android.notifications.domain.di

import com.tordero.android.notifications.domain.usecase.GetNewNotificationFlowUseCase
import com.tordero.android.notifications.domain.usecase.GetNotificationsUseCase
import com.tordero.android.notifications.domain.usecase.GetUnreadNotificationsCountUseCase
import com.tordero.android.notifications.domain.usecase.MarkAllNotificationsAsSeenUseCase
import com.tordero.android.notifications.domain.usecase.MarkNotificationAsSeenUseCase
import org.koin.dsl.module

/**
 * Each call builds a new Module; loading it requires a definition for every use case's constructor
 * dependency, or the first lookup fails.
 */
fun notificationsDomainModule() = module {
    // single creates the instance on first request and reuses it afterwards.
    single { GetNotificationsUseCase(get()) }
    single { GetNewNotificationFlowUseCase(get()) }
    single { GetUnreadNotificationsCountUseCase(get()) }
    single { MarkNotificationAsSeenUseCase(get()) }
    single { MarkAllNotificationsAsSeenUseCase(get()) }
}
