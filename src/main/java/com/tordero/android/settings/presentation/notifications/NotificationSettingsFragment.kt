package com.tordero.android.settings.presentation.notifications

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationSettingsFragment : BaseComposeMvvmFragment() {

    /**
     * Koin supplies this view model, scoped to the fragment, so it outlives configuration changes.
     */
    override val viewModel: NotificationSettingsViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NotificationsSettingsScreen(viewModel)
    }
}
