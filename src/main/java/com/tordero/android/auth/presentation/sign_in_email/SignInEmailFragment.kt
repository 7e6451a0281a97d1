package com.tordero.android.auth.presentation.sign_in_email

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInEmailFragment : BaseComposeMvvmFragment() {
    /**
     * Koin resolves this lazily and scopes it to the fragment's lifecycle.
     */
    override val viewModel: SignInEmailViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        SignInEmailScreen(viewModel)
    }
}
