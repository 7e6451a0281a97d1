/*
 * Registers the notifications presentation objects with Koin: one shared text formatter and view
 * models for the notifications and main menu screens, whose constructor parameters Koin resolves
 * from the graph.
 */
package com.tordero.android.notifications.presentation.di

import com.tordero.android.menu.presentation.MainMenuViewModel
import com.tordero.android.notifications.presentation.NotificationsViewModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter
import org.koin.core.module.dsl.singleOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun notificationsPresentationModule() = module {

    // A single instance, reused by every class that asks for the formatter.
    singleOf(::NotificationTextFormatter)

    viewModelOf(::NotificationsViewModel)

    // The main menu screen (opened from the notifications/menu tab bar entry).
    viewModelOf(::MainMenuViewModel)
}
