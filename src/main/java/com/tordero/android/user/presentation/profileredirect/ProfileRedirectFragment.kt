/*
 * Shows a full-screen placeholder while a profile redirect is resolved, driven by
 * ProfileRedirectViewModel state. The fragment resolves its screen arguments through the injected
 * ScreenResolver and passes them to the Koin-created view model. It then collects the view model's
 * uiState in a lifecycle-aware way. The private composable maps that state to one of three views:
 * a not-found error, a retryable error wired to onRetryClick, or a centered progress spinner.
 */
package com.tordero.android.user.presentation.profileredirect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens

import me.aartikov.alligator.ScreenResolver

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProfileRedirectFragment : BaseComposeMvvmFragment() {

    private val screenResolver by inject<ScreenResolver>()

    /**
     * Lazy, so the cast runs on first access when the view model is created; any other screen type
     * fails with ClassCastException.
     */
    private val args by lazy {
        screenResolver.getScreen(this) as Screens.ProfileRedirect
    }

    override val viewModel: ProfileRedirectViewModel by viewModel {
        parametersOf(args)
    }

    @Composable
    override fun ComposeContent() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        ProfileRedirectScreen(
            state = state,
            onRetryClick = viewModel::onRetryClick,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Composable
@Suppress("TopLevelComposableFunctions")
private fun ProfileRedirectScreen(
    state: ProfileRedirectState,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center,
    ) {
        // The not-found check comes before hasError, so that state shows without a retry button
        // even if hasError is also set; any other state shows the spinner.
        when {
            state.isUserNotFound() -> ErrorView(
                modifier = Modifier.fillMaxSize(),
                messageRes = R.string.profile_redirect_user_not_found,
            )

            state.hasError -> ErrorView(
                modifier = Modifier.fillMaxSize(),
                messageRes = R.string.profile_redirect_error,
                onRetryClick = onRetryClick,
            )

            else -> CircularProgressIndicator(
                Modifier.align(Alignment.Center),
            )
        }
    }
}
