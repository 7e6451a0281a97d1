package com.tordero.android.auth.presentation.reset_password

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResetPasswordFragment : BaseComposeMvvmFragment() {

    private val screenResolver: ScreenResolver by inject()

    /**
     * Lazy, so lookup waits until first use rather than construction; the cast throws if another
     * screen is resolved.
     */
    private val args: Screens.ResetPassword by lazy {
        screenResolver.getScreen(this) as Screens.ResetPassword
    }

    /**
     * Creating the view model triggers that lookup.
     */
    override val viewModel: ResetPasswordViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        ResetPasswordScreen(viewModel = viewModel)
    }
}
