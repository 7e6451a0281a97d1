/*
 * Koin module that registers the Muvi data layer as singletons: the Retrofit-built MuviApi, the
 * memory data source store and the repository.
 */
@file:JvmName("MuviDataModuleKt")

package com.tordero.android.muvi.data.di

import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.muvi.data.api.MuviApi
import com.tordero.android.muvi.data.repository.MuviMemoryDataSourceStore
import com.tordero.android.muvi.data.repository.MuviRepositoryImpl
import com.tordero.android.muvi.domain.repository.MuviRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

public fun muviDataModule(): Module = module {

    single<MuviApi> {
        getTordeRoRetrofit().create(MuviApi::class.java)
    }

    singleOf(::MuviMemoryDataSourceStore)

    // Constructor arguments come from this graph, and bind makes the repository resolvable as
    // MuviRepository.
    singleOf(::MuviRepositoryImpl) bind MuviRepository::class
}
