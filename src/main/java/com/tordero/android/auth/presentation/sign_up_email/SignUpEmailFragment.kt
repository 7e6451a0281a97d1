package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpEmailFragment : BaseComposeMvvmFragment() {

    /**
     * Koin resolves this lazily; SignUpEmailViewModel must be registered in a Koin module.
     */
    override val viewModel: SignUpEmailViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        RegisterInputEmailScreen(viewModel = viewModel)
    }
}
