package com.tordero.android.settings.presentation.accountdeletion

import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Only wires the fragment-scoped Koin view model into AccountDeletionScreen; no other view setup
 * happens here.
 */
class AccountDeletionFragment : BaseComposeMvvmFragment<AccountDeletionViewModel>() {

    override val viewModel by viewModel<AccountDeletionViewModel>()

    @Composable
    override fun ComposeContent() {
        AccountDeletionScreen(
            viewModel = viewModel
        )
    }

}
