/*
 * Shows an email-and-password sign-in form in a fragment and sends every user action to a
 * Koin-provided view model. The view model's uiState is collected once per composition. Each
 * field, error text and button state is read from that single snapshot, and a new emission redraws
 * the screen. Edits, the mask toggle and button taps go back as calls such as onEmailChange,
 * onPasswordChange and onSignInClicked. The screen changes only when the view model publishes new
 * state. One-off messages reach the user separately, through messagesChannel in the Scaffold's
 * snackbar slot.
 */
package com.tordero.android.auth.presentation.sign_in_email

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.text.ULTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * The fragment supplies only the view model and the composable body, and the screen function
 * builds all the UI.
 */
class SignInEmailFragment : BaseComposeMvvmFragment() {
    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to the fragment's
     * ViewModelStore, so the same instance and its state survive configuration changes.
     */
    override val viewModel: SignInEmailViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        SignInEmailScreen(viewModel)
    }
}

/**
 * This is the share of the column's width given to the sign-in button. For example, a 360dp screen
 * minus 2×24dp of column padding leaves 312dp, and 312 × 0.8 gives a button about 250dp wide.
 */
private const val ButtonWidthFraction = 0.8f

/**
 * The top bar has an empty title and only gives a surface-coloured strip. Snackbar-style messages
 * come from the view model's messagesChannel, not from uiState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignInEmailScreen(
    model: SignInEmailViewModel,
) {
    // Scaffold hands its inner padding to the content lambda, and applying it keeps the form from
    // drawing under the top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = Color.Unspecified,
                ),
            )
        },
        snackbarHost = {
            UiMessagesContainer(model.messagesChannel)
        },
        containerColor = MaterialTheme.colorScheme.surface,
        content = { padding ->
            SignInEmailScreenContent(
                model = model,
                modifier = Modifier.padding(padding),
            )
        },
    )
}

/**
 * Renders every control from one uiState snapshot, so each value and flag shown here matches the
 * same state emission.
 */
@Composable
private fun SignInEmailScreenContent(
    model: SignInEmailViewModel,
    modifier: Modifier = Modifier
) {
    // collectAsState without an initial value requires uiState to be a StateFlow, and each new
    // value recomposes this function. Click lambdas read uiState when tapped, so they use the
    // latest snapshot.
    val uiState by model.uiState.collectAsState()

    // The column scrolls, so the form stays reachable when the available height is smaller than
    // its content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This padding adds to the column's 24dp, so the title wraps within a narrower width than
        // the fields.
        Text(
            text = stringResource(id = R.string.sign_in_email_title),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(
                    top = 30.dp,
                    bottom = 8.dp,
                ),
            style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.Medium
            ),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = R.string.sign_in_email_enter_your_information),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(
                    bottom = 40.dp,
                ),
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The field shows only uiState.email.content, so a typed character appears only after the
        // view model writes it back into state. isError also turns on for isAuthError, so a failed
        // sign-in marks the email field even when no emailError text is shown below it.
        ULTextField(
            value = uiState.email.content,
            onValueChange = model::onEmailChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            leadingIcon = {
                Icon(
                    painterResource(id = R.drawable.nic_mail),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            },
            supportingText = {
                uiState.emailError?.let { errorMessage ->
                    Text(
                        text = errorMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            },
            isError = uiState.emailError != null || uiState.isAuthError,
            enabled = true,
        )
        // Both callbacks pass one named argument only, so onPasswordChange must default the other.
        // Typing sends just password, and the trailing button sends just the flipped
        // isContentMasked value.
        ULTextField(
            value = uiState.password.content,
            onValueChange = { model.onPasswordChange(password = it) },
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                IconButton(
                    onClick = {
                        model.onPasswordChange(
                            isContentMasked = uiState.password.isContentMasked.not()
                        )
                    }
                ) {
                    // The icon follows the mask flag: eye while masked, eye_off while the text is
                    // visible.
                    Icon(
                        painterResource(
                            id = if (uiState.password.isContentMasked) {
                                R.drawable.nic_eye
                            } else {
                                R.drawable.nic_eye_off
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            },
            leadingIcon = {
                Icon(
                    painterResource(id = R.drawable.nic_lock),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            },
            supportingText = {
                uiState.passwordError?.let { errorMessage ->
                    Text(
                        text = errorMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            },
            isError = uiState.passwordError != null,
            enabled = true,
            visualTransformation = if (uiState.password.isContentMasked) {
                // Masking is only visual. The state keeps the plain text, and the same content is
                // sent on sign-in.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
        )
        // Sends the email as typed, without trimming, so the next step can start from what the
        // user entered.
        TextButton(
            onClick = {
                model.onForgotPasswordClicked(email = uiState.email.content)
            },
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = 24.dp),
            content = {
                Text(text = stringResource(id = R.string.sign_in_email_forgot_password_title))
            },
        )
        Spacer(modifier = Modifier.weight(1f))
        Button(
            onClick = {
                model.onSignInClicked(
                    email = uiState.email.content.trim(),
                    password = uiState.password.content
                )
            },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(ButtonWidthFraction),
            enabled = uiState.progress.not(),
            shape = AppShapes.RoundedCornerShape10,
        ) {
            // While progress is true the button is disabled, so taps cannot start a second sign-in
            // until the view model clears the flag. In that state it shows a spinner and the
            // waiting label.
            if (uiState.progress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.sign_in_email_waiting_progress),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                // This idle label uses onPrimary, the colour meant for the button's primary
                // container.
                Text(
                    text = stringResource(id = R.string.sign_in_email_sign_in),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

        // Routes to the view model with no form data; the email and password are not passed along.
        SignInByPhoneButton(
            modifier = Modifier.padding(top = 8.dp),
            onClick = model::onSignInByPhoneClicked,
        )

        // As with forgot-password, the untrimmed email content goes to the view model.
        SignUpButton(
            onClick = { model.onSignUpClicked(email = uiState.email.content) }
        )
        // Keeps a bottom gap after the sign-up row's own 60dp bottom padding.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * FlowRow lets the prompt and link wrap onto a second line when both do not fit. Only the
 * underlined second text reacts to taps.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SignUpButton(
    onClick: () -> Unit,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 60.dp),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.sign_in_email_no_account_title),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The click area is just this text's bounds, not the whole row.
        Text(
            text = stringResource(id = R.string.sign_in_email_sign_up_title),
            modifier = Modifier.clickable(onClick = onClick),
            style = MaterialTheme.typography.bodyLarge,
            textDecoration = TextDecoration.Underline,
            color = MaterialTheme.colorScheme.secondary,
        )
    }
}

/**
 * The caller's modifier is applied to the TextButton. Its content colour is overridden to
 * onSurfaceVariant, so it reads as a secondary action.
 */
@Composable
private fun SignInByPhoneButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        content = {
            Text(text = stringResource(id = R.string.sign_in_email_back_to_sign_in_with_phone))
        },
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        ),
    )
}
