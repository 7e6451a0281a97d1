package com.tordero.android.messenger.presentation.contacts

import androidx.compose.runtime.Composable
import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment

/**
 * Full-screen host whose Compose content is NewChatUserPickerBottomSheet, given this fragment's
 * view model.
 */
class NewChatUserPickerFragment :
    BaseComposeFullScreenHostMvvmFragment() {

    override val viewModel: NewChatUserPickerViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NewChatUserPickerBottomSheet(viewModel = viewModel)
    }
}
