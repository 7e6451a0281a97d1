/*
 * Builds the email sign-up screen in Jetpack Compose and hosts it in a fragment whose view model
 * is supplied by Koin. The screen collects a SignUpEmailState stream from the view model and draws
 * email, password and repeat-password fields, a terms checkbox, a sign-up button and a login link.
 * Edits and clicks are forwarded to view model handlers. Apart from scroll position, no screen
 * state is kept locally: each field's text, error, masking and the button's enabled flag come from
 * the collected state. TextFieldTrailingIcon chooses between show/hide and error icons for a
 * field's trailing slot.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.text.HtmlText
import com.tordero.android.core.presentation.design_system.text.ULTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer

class SignUpEmailFragment : BaseComposeMvvmFragment() {

    /**
     * Koin's viewModel delegate resolves this lazily, so the instance is scoped to the fragment's
     * ViewModelStore and outlives configuration changes.
     */
    override val viewModel: SignUpEmailViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        // This composable is the fragment's whole UI, bound to the injected view model.
        RegisterInputEmailScreen(model = viewModel)
    }
}

// Fraction of the available width taken by the sign-up button
private const val ButtonWidthFraction = 0.8f


/**
 * Lays out the form in a vertically scrolling, horizontally centred column inside a Scaffold whose
 * snackbar slot shows messages from the view model's messagesChannel.
 */
@Composable
internal fun RegisterInputEmailScreen(model: SignUpEmailViewModel) {
  val columnScrollState = rememberScrollState()
  // Until the view model's stream emits, the first frame renders from a default
  // SignUpEmailState().
  val uiState = model.uiState.collectAsState(SignUpEmailState())
  // The helper composables below receive the State holder uiState itself and read it on their own,
  // while state is the read value used for direct properties here.
  val state by uiState

  Scaffold(
    topBar = {},
    snackbarHost = { UiMessagesContainer(model.messagesChannel) },
    containerColor = MaterialTheme.colorScheme.surface,
  ) { padding ->
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(padding)
        .verticalScroll(columnScrollState),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Center,
    ) {
      Spacer(Modifier.height(30.dp))

      Text(
        text = stringResource(R.string.sign_up_email_welcome),
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 24.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall.copy(
          fontWeight = FontWeight.Medium,
        ),
      )
      Spacer(Modifier.height(8.dp))

      Text(
        text = stringResource(R.string.sign_up_email_description),
        modifier = Modifier.padding(horizontal = 24.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelLarge.copy(
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
      )

      Spacer(Modifier.height(40.dp))

      // The error flag is just whether email.errorMessage is non-null, and the keyboard offers
      // Next rather than Done.
      ULTextField(
        value = state.email.content,
        onValueChange = model::onEmailContentChange,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 24.dp),
        isError = state.email.errorMessage != null,
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Email,
          imeAction = ImeAction.Next,
        ),
        singleLine = true,
        label = { Text(stringResource(R.string.sign_up_email_email_address)) },
        supportingText = { EmailErrorContent(uiState)() },
        trailingIcon = { EmailTrailingIconContent(uiState)() },
      )

      Spacer(Modifier.height(16.dp))

      // Text is hidden with PasswordVisualTransformation only while password.isContentMasked is
      // true. The trailing icon helper receives the model as well as the state.
      ULTextField(
        value = state.password.content,
        onValueChange = model::onPasswordContentChange,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 24.dp),
        isError = state.password.errorMessage != null,
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Password,
          imeAction = ImeAction.Next,
        ),
        visualTransformation = if (state.password.isContentMasked)
          PasswordVisualTransformation()
        else VisualTransformation.None,
        singleLine = true,
        label = { Text(stringResource(R.string.sign_up_email_password)) },
        trailingIcon = { PasswordTrailingIconContent(model, uiState)() },
        supportingText = { PasswordErrorContent(uiState)() },
      )

      Spacer(Modifier.height(16.dp))

      // Mirrors the password field but uses ImeAction.Done, as this is the last text input. Its
      // supporting text is a composable called directly rather than a returned lambda that is then
      // invoked.
      ULTextField(
        value = state.repeatPassword.content,
        onValueChange = model::onRepeatPasswordContentChange,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 24.dp),
        isError = state.repeatPassword.errorMessage != null,
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Password,
          imeAction = ImeAction.Done,
        ),
        visualTransformation = if (state.repeatPassword.isContentMasked)
          PasswordVisualTransformation()
        else VisualTransformation.None,
        singleLine = true,
        label = { Text(stringResource(R.string.sign_up_email_repeat_password)) },
        trailingIcon = { RepeatPasswordTrailingIconContent(model, uiState)() },
        supportingText = { SignUpEmailRepeatPasswordError(uiState) },
      )

      Spacer(Modifier.height(8.dp))

      // Checkbox toggles and link taps inside the terms text are forwarded to the view model,
      // while the check state and its error come from state.checkBox.
      TermsAndPolicyRow(
        state = state.checkBox,
        onCheckBoxClickListener = model::onCheckBoxChange,
        onTermsOrPolicyClick = model::onTermsOrPolicyClick,
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 16.dp, end = 24.dp)
      )

      Spacer(Modifier.weight(1f))
      Spacer(Modifier.height(24.dp))

      // The button is enabled solely by state.signUpButtonEnabled. The content lambda passes its
      // RowScope receiver into the helper-built content.
      Button(
        onClick = { model.onSignUpClicked() },
        modifier = Modifier
          .fillMaxWidth(ButtonWidthFraction)
          .height(50.dp),
        enabled = state.signUpButtonEnabled,
        shape = RoundedCornerShape(10.dp),
        content = { SignUpButtonContent(uiState)(this) },
      )

      Spacer(Modifier.height(20.dp))

      LoginRow(
        onLoginClickListener = model::onLoginClickListener
      )

      Spacer(Modifier.weight(1f))
      Spacer(Modifier.height(24.dp))
    }
  }
}


/**
 * Shows the existing-account prompt followed by an underlined, primary-coloured login link.
 * FlowRow lets the link wrap below the prompt when the width is too narrow for both.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LoginRow(
  modifier: Modifier = Modifier,
  onLoginClickListener: () -> Unit,
) {
  FlowRow(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalArrangement = Arrangement.Center,
  ) {
    Text(
      text = stringResource(R.string.sign_up_email_already_have_account),
      style = MaterialTheme.typography.bodyLarge,
    )

    Spacer(Modifier.width(8.dp))

    // ClickableText reports the tapped character offset, which is ignored here, so any tap on the
    // link calls the listener.
    ClickableText(
      text = AnnotatedString(stringResource(R.string.sign_up_email_login)),
      style = MaterialTheme.typography.bodyLarge.copy(
        color = MaterialTheme.colorScheme.primary,
        textDecoration = TextDecoration.Underline,
      ),
      onClick = { onLoginClickListener() },
    )
  }
}


/**
 * Draws the checkbox beside HTML text whose link taps pass their string to onTermsOrPolicyClick.
 * An error line is added under the row when one is set.
 */
@Composable
private fun TermsAndPolicyRow(
  state: CheckBoxState,
  onCheckBoxClickListener: (Boolean) -> Unit,
  onTermsOrPolicyClick: (String) -> Unit,
  modifier: Modifier = Modifier
) {
  // The outer column uses a fresh Modifier, and the caller's modifier (full width and padding) is
  // applied to the inner Row instead.
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Checkbox(
        checked = state.checked,
        onCheckedChange = onCheckBoxClickListener,
      )

      HtmlText(
        html = stringResource(R.string.sign_up_email_terms_and_policy),
        onUrlClick = onTermsOrPolicyClick,
        style = MaterialTheme.typography.bodyMedium,
        urlSpanStyle = SpanStyle(
          color = MaterialTheme.colorScheme.tertiary,
          textDecoration = TextDecoration.Underline,
        ),
      )
    }

    // The error text appears only for a non-null errorMessage. It uses its own 32dp horizontal
    // padding rather than the row's padding.
    if (state.errorMessage != null) {
      Text(
        text = state.errorMessage,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}


/**
 * Renders a field's trailing icon, or nothing at all. A null isContentMasked means the field has
 * no show/hide toggle.
 */
@Composable
internal fun TextFieldTrailingIcon(
  isError: Boolean,
  isContentMasked: Boolean? = null,
  onToggle: ((Boolean) -> Unit)? = null,
) {
  // The masking flag outranks the error flag, so a maskable field with an error still shows an eye
  // icon. For example, isContentMasked=null with isError=false returns before any button is drawn.
  val trailingIconRes = when {
    isContentMasked == true -> R.drawable.nic_eye
    isContentMasked == false -> R.drawable.nic_eye_off
    isError -> R.drawable.nic_error
    else -> return
  }

  // The button is clickable only for maskable fields, and a click passes the inverted flag, so a
  // masked field calls onToggle(false). The disabled colour is set to the current content colour
  // so that the non-clickable error icon is not drawn faded.
  IconButton(
    onClick = { isContentMasked?.let { onToggle?.invoke(!it) } },
    enabled = (isContentMasked != null),
    colors = IconButtonDefaults.iconButtonColors(disabledContentColor = LocalContentColor.current)
  ) {
    // No content description is given, and the icon is drawn at 20dp.
    Icon(
      painter = painterResource(trailingIconRes),
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }
}
