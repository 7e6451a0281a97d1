/*
 * Registers Koin singletons for the updates data layer: one UpdateRepositoryImpl bound as
 * UpdateRepository.
 */
package com.tordero.android.updates.data.di

import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.updates.data.api.UpdateApi
import com.tordero.android.updates.data.repository.UpdateRepositoryImpl
import com.tordero.android.updates.domain.repository.UpdateRepository
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

fun updateDataModule() = module {
    // singleOf resolves the constructor's UpdateApi from the single on the next line.
    singleOf(::UpdateRepositoryImpl) { bind<UpdateRepository>() }
    single<UpdateApi> { getTordeRoRetrofit().create(UpdateApi::class.java) }
}
