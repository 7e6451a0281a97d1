/*
 * Hosts the code verification screen in a fragment: the screen arguments come from the screen
 * resolver, pick the Koin view model binding, and are passed into that view model and to the
 * composable.
 */
package com.tordero.android.auth.presentation.verification

import androidx.compose.runtime.Composable
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.presentation.verification.viewmodel.CodeVerificationViewModel
import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

internal class CodeVerificationFragment : BaseComposeMvvmFragment() {

    private val screenResolver: ScreenResolver by inject()

    /**
     * Resolved on first use rather than at construction. The cast throws ClassCastException if
     * this fragment was opened with a screen other than CodeVerification.
     */
    private val args by lazy { screenResolver.getScreen(this) as Screens.CodeVerification }

    // The view model binding is chosen by the concrete verification reason type.
    override val viewModel: CodeVerificationViewModel<out CodeVerificationReason> by viewModel(
        { TypeQualifier(args.verificationReason::class) },
    ) { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        // The reason is read straight from the arguments, next to the view model it selected.
        CodeVerificationScreen(
            model = viewModel,
            reason = args.verificationReason,
        )
    }
}
