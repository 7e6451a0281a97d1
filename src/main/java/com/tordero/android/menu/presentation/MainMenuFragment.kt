package com.tordero.android.menu.presentation

import androidx.compose.runtime.Composable
import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment

internal class MainMenuFragment : BaseComposeMvvmFragment() {

    override val viewModel: MainMenuViewModel by viewModel()

    /**
     * The whole UI comes from MainMenuScreen, which receives only this fragment's view model.
     */
    @Composable
    override fun ComposeContent() {
        MainMenuScreen(viewModel = viewModel)
    }
}
