package com.tordero.android.settings.presentation.blacklist

import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class BlacklistFragment : BaseComposeMvvmFragment() {

    /**
     * Koin supplies the model, scoped to this fragment, and ComposeContent passes it to
     * BlacklistScreen.
     */
    override val viewModel: BlacklistViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        BlacklistScreen(
            viewModel = viewModel
        )
    }
}
