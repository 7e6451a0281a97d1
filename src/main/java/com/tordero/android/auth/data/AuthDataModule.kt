/*
 * Registers the auth data layer in Koin: one AuthApi built from the shared Retrofit, and one
 * instance each of the two repositories, exposed under their domain interfaces.
 */
package com.tordero.android.auth.data

import com.tordero.android.auth.data.api.AuthApi
import com.tordero.android.auth.data.repository.AuthRepositoryImpl
import com.tordero.android.auth.data.repository.LocalAuthRepositoryImpl
import com.tordero.android.auth.domain.repository.AuthRepository
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.di.getTordeRoRetrofit
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun authDataModule() = module {
    single<AuthApi> {
        getTordeRoRetrofit().create(AuthApi::class.java)
    }

    // singleOf fills each constructor parameter from Koin, and bind lets the same single instance
    // answer requests for the interface type.
    singleOf(::AuthRepositoryImpl) bind AuthRepository::class
    singleOf(::LocalAuthRepositoryImpl) bind LocalAuthRepository::class
}
