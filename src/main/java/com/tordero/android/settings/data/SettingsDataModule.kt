/*
 * Registers settings data-layer singletons with Koin: a repository exposed under its domain
 * interface and two Retrofit-built API clients.
 */
package com.tordero.android.settings.data

import com.tordero.android.core.data.di.getMultipartFileUploadRetrofit
import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.settings.data.api.SettingsApi
import com.tordero.android.settings.data.api.SettingsBaseApi
import com.tordero.android.settings.data.repository.SettingsRepositoryImpl
import com.tordero.android.settings.domain.repository.SettingsRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun settingsDataModule() = module {
    // Koin resolves the constructor arguments of SettingsRepositoryImpl, and bind lets callers
    // request it as SettingsRepository.
    singleOf(::SettingsRepositoryImpl) bind SettingsRepository::class

    single<SettingsApi> {
        getTordeRoRetrofit().create(SettingsApi::class.java)
    }

    // Built from the multipart upload Retrofit, not the main one.
    single<SettingsBaseApi> {
        getMultipartFileUploadRetrofit().create(SettingsBaseApi::class.java)
    }
}
