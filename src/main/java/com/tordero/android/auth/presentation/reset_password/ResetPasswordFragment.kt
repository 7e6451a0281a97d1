/*
 * Shows the password-reset form and passes every user action to ResetPasswordViewModel, drawing
 * whatever ResetPasswordState it exposes. The fragment reads its navigation arguments through the
 * ScreenResolver and hands them to Koin when the view model is built. The public
 * ResetPasswordScreen wraps the form in a Scaffold whose snackbar host is fed by the model's
 * messagesChannel. The private overload collects uiState and lays out two password fields and a
 * confirm button. Apart from scroll position, this layout keeps no state of its own: typing, mask
 * toggles and confirmation go to the model, which answers with a new state.
 */
package com.tordero.android.auth.presentation.reset_password

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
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
import androidx.compose.material3.Button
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.text.ULTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.theme.AppShapes

class ResetPasswordFragment : BaseComposeMvvmFragment() {

    /**
     * Resolved from Koin, and used only to read this fragment's screen arguments.
     */
    private val screenResolver: ScreenResolver by inject()

    /**
     * Lazy, so the lookup runs on first access, when the view model is created, not when the
     * fragment is constructed. The cast throws if the fragment was opened for a screen of another
     * type.
     */
    private val args: Screens.ResetPassword by lazy {
        screenResolver.getScreen(this) as Screens.ResetPassword
    }

    /**
     * parametersOf passes the Screens.ResetPassword instance into the view model's Koin
     * definition. Koin's viewModel delegate scopes the model to this fragment, so it survives
     * configuration changes.
     */
    override val viewModel: ResetPasswordViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        ResetPasswordScreen(model = viewModel)
    }
}

/**
 * The Scaffold's content paddings are passed into the inner overload, so the form is laid out
 * below the top bar and is not drawn under it.
 */
@Composable
internal fun ResetPasswordScreen(model: ResetPasswordViewModel) {
    Scaffold(
        topBar = {
            NavBarBackButton(
                title = stringResource(R.string.reset_password_title)
            )
        },
        snackbarHost = { UiMessagesContainer(model.messagesChannel) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddings ->
        ResetPasswordScreen(model, Modifier.padding(paddings))
    }
}

/**
 * This private overload is chosen because the Scaffold's call passes a modifier. Callers outside
 * the file reach only the one-argument entry point.
 */
@Composable
private fun ResetPasswordScreen(model: ResetPasswordViewModel, modifier: Modifier = Modifier) {
    val state by model.uiState.collectAsStateWithLifecycle()
    // Shadows the parameter. The caller's modifier, which carries the Scaffold paddings, comes
    // first, and then fill, 24dp of horizontal padding and vertical scrolling are chained after
    // it.
    val modifier = modifier.then(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // Works as a pair with the weight(1f) spacer above the button, so whatever height the
        // column gives its weighted children is split 1:2 between them.
        Spacer(modifier = Modifier.weight(0.5f))

        // The heading reuses the sign-up create-password string.
        Text(
            text = stringResource(R.string.sign_up_create_password_description),
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Medium),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.reset_password_description),
            modifier = Modifier
                .padding(horizontal = 24.dp),
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(modifier = Modifier.height(40.dp))

        // A controlled field: it shows state.newPassword.content, so an edit appears only after
        // the model writes it back into uiState.
        ULTextField(
            value = state.newPassword.content,
            onValueChange = { model.onNewPasswordChange(it) },
            modifier = Modifier.fillMaxWidth(),
            isError = state.newPasswordError != null,
            label = {
                Text(
                    text = stringResource(R.string.reset_input_email_password),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            },
            supportingText = {
                state.newPasswordError?.let {
                    // This message is shown only when newPasswordError is non-null, and the same
                    // null check drives isError, so the message and the error styling always
                    // appear together.
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            trailingIcon = {
                IconButton(
                    onClick = {
                        model.onNewPasswordChange(
                            isContentMasked = !state.newPassword.isContentMasked
                        )
                    }
                ) {
                    // Shows an eye while the text is masked and an eye-off while it is visible. A
                    // tap sends the opposite of the current flag, so masked true sends false. With
                    // contentDescription null, the icon has no accessibility label.
                    Icon(
                        painter = painterResource(
                            if (state.newPassword.isContentMasked) R.drawable.nic_eye
                            else R.drawable.nic_eye_off
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            },
            visualTransformation = if (state.newPassword.isContentMasked) {
                // Changes only how the text is displayed. The content sent to the model stays
                // unmasked.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            singleLine = true
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Built the same way as the first field, but wired to repeatPassword,
        // onRepeatPasswordChange and repeatPasswordError.
        ULTextField(
            value = state.repeatPassword.content,
            onValueChange = { model.onRepeatPasswordChange(it) },
            modifier = Modifier.fillMaxWidth(),
            isError = state.repeatPasswordError != null,
            label = {
                Text(
                    text = stringResource(R.string.reset_input_email_repeat_password),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            },
            supportingText = {
                state.repeatPasswordError?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            trailingIcon = {
                IconButton(
                    onClick = {
                        model.onRepeatPasswordChange(
                            isContentMasked = !state.repeatPassword.isContentMasked
                        )
                    }
                ) {
                    // Toggles the mask flag of the repeat field only, so the two fields can be
                    // masked independently.
                    Icon(
                        painter = painterResource(
                            if (state.repeatPassword.isContentMasked) R.drawable.nic_eye
                            else R.drawable.nic_eye_off
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            },
            visualTransformation = if (state.repeatPassword.isContentMasked) {
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            singleLine = true
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Takes two thirds of the weighted space against the 0.5f spacer above the heading, which
        // keeps the button lower on the screen than the text.
        Spacer(modifier = Modifier.weight(1f))

        // The button sends the field contents as they are at click time. Checking that the two
        // passwords match and reporting errors is left to the model, which reports back through
        // newPasswordError and repeatPasswordError.
        Button(
            onClick = {
                model.onConfirmClicked(
                    newPassword = state.newPassword.content,
                    repeatPassword = state.repeatPassword.content
                )
            },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(ButtonWidthFraction),
            shape = AppShapes.RoundedCornerShape10,
            enabled = !state.progress,
        ) {
            // While progress is true the button is disabled (enabled = !progress) and shows a
            // spinner with waiting text. This blocks a second submission until the model clears
            // the flag.
            if (state.progress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.sign_in_email_waiting_progress),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                Text(
                    text = stringResource(R.string.reset_input_email_send),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }
        }

        // A fixed gap inside the scrolling column, so the button can be scrolled up away from the
        // bottom edge.
        Spacer(modifier = Modifier.height(150.dp))
    }
}

/**
 * The button spans this fraction of the column width that remains after the padding. For example,
 * a 360dp-wide screen leaves 312dp after 24dp on each side, so the button is 249.6dp wide.
 */
private const val ButtonWidthFraction = 0.8f
