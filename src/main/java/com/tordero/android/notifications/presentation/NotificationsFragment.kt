package com.tordero.android.notifications.presentation

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseComposeMvvmFragment() {

    /**
     * Koin supplies a fragment-scoped view model, which is passed straight to the screen.
     */
    override val viewModel: NotificationsViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NotificationsScreen(viewModel = viewModel)
    }
}
