/*
 * Registers the wallet feature's data layer in Koin as singletons. Both repository implementations
 * are bound to their domain interfaces, with their constructor arguments resolved from the graph,
 * and both Retrofit APIs are built once. WalletApi goes through the app's shared Retrofit. The
 * explorer API gets its own Retrofit on its own base URL, with the generic HTTP client and the
 * shared Gson converter.
 */
package com.tordero.android.wallet.data

import com.tordero.android.core.data.di.NetworkModule
import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.wallet.data.api.WalletApi
import com.tordero.android.wallet.data.api.WalletConnectExplorerApi
import com.tordero.android.wallet.data.repository.WalletConnectExplorerRepositoryImpl
import com.tordero.android.wallet.data.repository.WalletRepositoryImpl
import com.tordero.android.wallet.domain.repository.WalletConnectExplorerRepository
import com.tordero.android.wallet.domain.repository.WalletRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun walletDataModule() = module {
    singleOf(::WalletRepositoryImpl) bind WalletRepository::class
    singleOf(::WalletConnectExplorerRepositoryImpl) bind WalletConnectExplorerRepository::class

    single<WalletApi> {
        getTordeRoRetrofit().create(WalletApi::class.java)
    }

    // The explorer is not the app's API: plain client (no server key or access token) and its own base URL.
    single<WalletConnectExplorerApi> {
        // The client and the converter are looked up in Koin, so the modules that define them must
        // be loaded in the same Koin application, or resolving this API fails.
        Retrofit.Builder()
            .baseUrl(WalletConnectExplorerApi.baseUrl)
            .client(get(NetworkModule.genericHttpClientQualifier))
            .addConverterFactory(get<GsonConverterFactory>())
            .build()
            .create(WalletConnectExplorerApi::class.java)
    }
}
