/*
 * Koin module registering singleton bindings for the common repository and the translator API.
 */
package com.tordero.android.common.data.di

import com.tordero.android.common.data.api.TranslatorApi
import com.tordero.android.common.data.repository.CommonRepositoryImpl
import com.tordero.android.common.domain.repository.CommonRepository
import com.tordero.android.core.data.di.getTordeRoRetrofit
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun commonDataModule(): Module = module {
    // singleOf resolves the Context constructor argument from Koin, and bind exposes the instance
    // as CommonRepository.
    singleOf(::CommonRepositoryImpl) bind CommonRepository::class

    single<TranslatorApi> { getTordeRoRetrofit().create(TranslatorApi::class.java) }
}
