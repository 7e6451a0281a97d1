/*
 * Koin module for the shorts data layer, with one shared API client and one repository.
 */
package com.tordero.android.umma_shorts.data

import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.umma_shorts.data.api.UmmaShortsApi
import com.tordero.android.umma_shorts.data.repository.UmmaShortsRepositoryImpl
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.create

fun ummaShortsDataModule() = module {
    // Retrofit's reified create() makes the API proxy from the app's shared Retrofit instance.
    single<UmmaShortsApi> { getTordeRoRetrofit().create() }
    // bind lets callers ask for the UmmaShortsRepository interface and get this single
    // implementation.
    singleOf(::UmmaShortsRepositoryImpl) bind UmmaShortsRepository::class
}
