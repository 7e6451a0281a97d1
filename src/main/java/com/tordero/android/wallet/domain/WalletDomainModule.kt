/*
 * Registers the wallet domain objects with Koin as singletons, so every consumer shares one
 * manager and one delegate.
 */
package com.tordero.android.wallet.domain

import com.tordero.android.wallet.domain.usecase.GetWalletsListingUseCase
import com.tordero.android.wallet.domain.usecase.LinkWalletUseCase
import com.tordero.android.wallet.domain.usecase.UnlinkWalletUseCase
import org.koin.dsl.module

fun walletDomainModule() = module {
        // Koin resolves get() lazily by type, so the delegate can be declared on the next line.
        single { com.tordero.android.wallet.domain.WalletConnectManager(get(), get()) }
        single { com.tordero.android.wallet.domain.SignClientDappDelegate() }
        single { GetWalletsListingUseCase(get()) }
        single { LinkWalletUseCase(get()) }
        single { UnlinkWalletUseCase(get()) }
    }
