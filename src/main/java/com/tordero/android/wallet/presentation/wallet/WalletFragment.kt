package com.tordero.android.wallet.presentation.wallet

import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : BaseComposeMvvmFragment<WalletViewModel, WalletScreenState>() {

    /**
     * viewModel() asks Koin for a WalletViewModel that survives configuration changes of this
     * fragment.
     */
    override val viewModel: WalletViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        WalletScreen(viewModel)
    }

}
