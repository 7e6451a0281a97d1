/*
 * Wires the user data layer into Koin, with the Retrofit API, repository and memory cache each
 * held as a singleton.
 */
package com.tordero.android.user.data

import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.user.data.api.UserApi
import com.tordero.android.user.data.cache.UserMemoryCache
import com.tordero.android.user.data.repository.UserRepositoryImpl
import com.tordero.android.user.domain.repository.UserRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * User MVP Data Koin module
 */
fun userDataModule() = module {
    // Created lazily on first resolution from the shared app Retrofit instance.
    single { getTordeRoRetrofit().create(UserApi::class.java) }

    // singleOf fills the constructor from Koin, and bind also exposes it as UserRepository.
    singleOf(::UserRepositoryImpl) bind UserRepository::class

    // One cache per Koin container, shared by every consumer.
    single { UserMemoryCache() }
}
