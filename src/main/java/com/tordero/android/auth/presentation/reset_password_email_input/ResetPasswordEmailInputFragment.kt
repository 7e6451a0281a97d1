package com.tordero.android.auth.presentation.reset_password_email_input

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordEmailInputFragment : BaseComposeMvvmFragment() {

    /**
     * Koin's viewModel delegate resolves lazily, keeping one instance for this fragment across
     * configuration changes.
     */
    override val viewModel by viewModel<ResetPasswordEmailInputViewModel>()

    @Composable
    override fun ComposeContent() {
        ResetPasswordEmailInputScreen(viewModel)
    }
}
