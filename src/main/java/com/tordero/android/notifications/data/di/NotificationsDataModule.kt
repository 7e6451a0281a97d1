package com.tordero.android.notifications.data.di

import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.notifications.data.api.NotificationsApi
import com.tordero.android.notifications.data.repository.NotificationsRepositoryImpl
import com.tordero.android.notifications.domain.repository.NotificationsRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Notifications data module. Registers the Retrofit [NotificationsApi]
 * (built off the shared Retrofit via [getTordeRoRetrofit]) and binds
 * [NotificationsRepositoryImpl] to [NotificationsRepository].
 */
fun notificationsDataModule() = module {
    // Koin resolves constructor arguments on first request, so this may depend on the API
    // registered below.
    singleOf(::NotificationsRepositoryImpl) bind NotificationsRepository::class
    // The Retrofit proxy is created once, on first injection, and shared.
    single {
        getTordeRoRetrofit().create(NotificationsApi::class.java)
    }
}
