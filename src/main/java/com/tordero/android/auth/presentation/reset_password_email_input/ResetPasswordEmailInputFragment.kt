/*
 * Shows the password-reset email entry screen inside a fragment and forwards every user action to
 * ResetPasswordEmailInputViewModel. The fragment only hands its Koin-provided view model to
 * ResetPasswordEmailInputScreen. That screen builds a scaffold with a back button, a message host
 * fed from messagesChannel, and the form container. The container reads uiState as
 * ResetPasswordEmailInputScreenState and draws the email field, error text and send button from
 * it. It sends edits, send taps and back taps to the view model, so every state change goes
 * through the view model and comes back as a new uiState.
 */
package com.tordero.android.auth.presentation.reset_password_email_input

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.text.ULTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * Supplies the view model to the base class and renders the screen as the fragment's compose
 * content.
 */
class ResetPasswordEmailInputFragment : BaseComposeMvvmFragment() {

    /**
     * Resolved lazily by Koin and scoped to this fragment's view model store, so it survives
     * configuration changes.
     */
    override val viewModel by viewModel<ResetPasswordEmailInputViewModel>()

    @Composable
    override fun ComposeContent() {
        ResetPasswordEmailInputScreen(viewModel)
    }
}

/**
 * Fraction of the column's width, inside its 24dp side padding, that the send button fills.
 */
private const val ButtonWidthFraction = 0.8f

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordEmailInputScreen(
    model: ResetPasswordEmailInputViewModel
) {
    // The top bar and snackbar host are driven only by the view model; the body gets the
    // scaffold's inner padding so it is not drawn under the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {

                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            model.onBackClicked()
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = null
                        )
                    }
                }
            )
        },
        snackbarHost = {
            UiMessagesContainer(
                messagesChannel = model.messagesChannel
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPaddingModifier ->
        ResetPasswordEmailInputContainer(
            model = model,
            modifier = Modifier.padding(innerPaddingModifier)
        )
    }
}

@Composable
private fun ResetPasswordEmailInputContainer(
    model: ResetPasswordEmailInputViewModel,
    modifier: Modifier = Modifier
) {
    // Collected only while the lifecycle is at least STARTED; each new state value recomposes the
    // form.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The caller's modifier goes first, so the scaffold padding is applied before the fill, side
    // padding and scrolling.
    Column(
        modifier = modifier then Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(Modifier.height(24.dp))

        // Weight 0.5 against the 1f spacer before the button, so any free height splits one to two
        // between them.
        Spacer(Modifier.weight(0.5f))

        Text(
            text = stringResource(id = R.string.reset_input_email_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.Medium
            )
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.reset_input_email_subtitle),
            modifier = Modifier
                .padding(horizontal = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )

        Spacer(Modifier.height(40.dp))

        // The field shows state.email, so typed text appears only after onEmailChange yields a new
        // uiState; any non-null errorMessage both colors the field and is shown below it.
        ULTextField(
            value = state.email,
            onValueChange = model::onEmailChange,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = "Email")
            },
            isError = state.errorMessage != null,
            supportingText = {
                state.errorMessage?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            singleLine = true
        )

        Spacer(Modifier.height(24.dp))

        Spacer(Modifier.weight(1f))

        // Sends the email from the last collected state; the button stays disabled while a request
        // is in progress or the email fails validation, per sendButtonEnabled.
        Button(
            onClick = { model.onSendClicked(state.email) },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(ButtonWidthFraction),
            enabled = state.sendButtonEnabled,
            shape = AppShapes.RoundedCornerShape10
        ) {
            // While progress is true the label becomes a spinner and a waiting text, using
            // onSurfaceVariant since the button is disabled then.
            if (state.progress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.sign_in_email_waiting_progress),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            } else {
                Text(
                    text = stringResource(id = R.string.reset_input_email_send),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        Spacer(Modifier.height(150.dp))
    }
}
