/*
 * Builds a Koin module that registers both wallet view models; viewModelOf resolves their
 * constructor parameters from the Koin graph when each view model is created.
 */
package com.tordero.android.wallet.presentation

import com.tordero.android.wallet.presentation.connect.WalletConnectViewModel
import com.tordero.android.wallet.presentation.wallet.WalletViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

fun walletPresentationModule(): Module = module {
    viewModelOf(::WalletViewModel)
    viewModelOf(::WalletConnectViewModel)
}
