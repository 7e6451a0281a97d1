/*
 * Renders a one-time-code verification screen driven by a view model's UI state, with the icon,
 * title and subtitle picked from the verification reason. CodeVerificationScreen collects the
 * state and feeds the code, enabled flag and status into the code field. It forwards back taps,
 * code edits, completed codes and resend taps to the view model. The private helpers each map the
 * reason to a resource through an exhaustive when, so the title and subtitle stay in step only
 * while their branch lists agree. Snackbar messages come from the view model's channel rather than
 * from the state.
 */
package com.tordero.android.auth.presentation.verification

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.presentation.verification.viewmodel.CodeVerificationViewModel
import com.tordero.android.core.presentation.design_system.OtpTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.util.DateHelper

/**
 * Draws the screen for one reason. The reason is passed apart from the model, so the text and icon
 * follow this parameter and not anything in the view model's state. Each new state value
 * recomposes the body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CodeVerificationScreen(
    model: CodeVerificationViewModel<out CodeVerificationReason>,
    reason: CodeVerificationReason
) {
    // Collection runs only while the lifecycle is at least started, so updates pause in the
    // background and resume with the latest value.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Read once per recomposition, so the countdown check and the formatted text below use the
    // same value.
    val timer = state.resendTimeout
   
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = model::onBackClick) {
                        // With no content description, screen readers announce only the button
                        // itself and not the chevron.
                        Icon(
                            modifier = Modifier.padding(horizontal = 14.dp),
                            painter = painterResource(R.drawable.ic_chevron_back),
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
        }
    ) {
        // The Scaffold padding comes first so the content clears the top bar. The horizontal
        // padding sits before verticalScroll, so it stays fixed while the column scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            CodeVerificationIcon(reason = reason)
            Spacer(modifier = Modifier.height(32.dp))
            CodeVerificationTitle(reason = reason)
            Spacer(modifier = Modifier.height(8.dp))
            CodeVerificationSubtitle(reason = reason)
            Spacer(modifier = Modifier.height(56.dp))
            // The field's error look and the message below share one condition, so both appear and
            // vanish together when the status becomes or leaves INVALID.
            OtpTextField(
                code = state.code,
                enabled = state.codeInputEnabled,
                isError = state.codeStatus == VerificationCodeStatus.INVALID,
                onCodeChange = model::onCodeChange,
                onComplete = model::onCodeEntered,
            )
            // The message is animated in and out rather than added with an if, so the rows below
            // it slide instead of jumping.
            AnimatedVisibility(visible = state.codeStatus == VerificationCodeStatus.INVALID) {
                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = stringResource(R.string.code_verification_code_invalid),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The tap goes straight to sendVerificationCode. Whether it can fire is decided only
            // by resendCodeEnabled from the state, not by the countdown shown below.
            SendCodeButton(
                enabled = state.resendCodeEnabled,
                onClick = model::sendVerificationCode
            )
            // An infinite or non-positive timeout hides the countdown. For example, a timeout of
            // zero shows nothing, while one of 45 seconds is passed to DateHelper.formatDuration
            // for display.
            if (timer.isFinite() && timer.isPositive()) {
                Text(
                    text = DateHelper.formatDuration(timer),
                    style = MaterialTheme.typography.labelLarge
                )
            }
            
            // The spinner is the last child, so it appears below the countdown inside the
            // scrolling column.
            AnimatedVisibility(visible = state.loading) {
                CircularProgressIndicator()
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SendCodeButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    // FlowRow lets the button wrap under the label on narrow widths or with large font sizes.
    // Items stay 2.dp apart and are centered on each line.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(2.dp, alignment = Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Center,
    ) {
        // When both fit on one line, the label is vertically centered against the taller text
        // button.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = stringResource(R.string.code_verification_code_not_received),
            style = MaterialTheme.typography.labelLarge
        )
        TextButton(
            onClick = onClick,
            enabled = enabled
        ) {
            Text(
                text = stringResource(R.string.code_verification_resend_code),
            )
        }
    }
}

/**
 * Picks one of two drawables by reason. The when has no else branch, so a new reason type fails to
 * compile here until it is mapped.
 */
@Composable
private fun CodeVerificationIcon(reason: CodeVerificationReason) {
    val res = when (reason) {
        is CodeVerificationReason.EmailSignUp,
        is CodeVerificationReason.EmailChange,
        is CodeVerificationReason.PhoneTwoFactorAuth -> R.drawable.nic_email
        
        is CodeVerificationReason.PhoneNumberSignIn,
        is CodeVerificationReason.PhoneNumberAdding,
        is CodeVerificationReason.EmailTwoFactorAuth,
        is CodeVerificationReason.TwoFactorAuthStateUpdate -> R.drawable.nic_phone
    }
    Icon(
        modifier = Modifier.size(46.dp),
        painter = painterResource(res),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Uses the same reason grouping as the subtitle. EmailChange alone splits further on
 * verifyingCurrentEmail.
 */
@Composable
private fun CodeVerificationTitle(reason: CodeVerificationReason) {
    val title = when (reason) {
        is CodeVerificationReason.PhoneNumberSignIn,
        is CodeVerificationReason.PhoneNumberAdding,
        is CodeVerificationReason.EmailTwoFactorAuth,
        is CodeVerificationReason.TwoFactorAuthStateUpdate -> stringResource(R.string.code_verification_title_phone)
        
        is CodeVerificationReason.EmailSignUp,
        is CodeVerificationReason.PhoneTwoFactorAuth -> stringResource(R.string.code_verification_title_email)
        
        is CodeVerificationReason.EmailChange -> {
            // For example, an EmailChange with verifyingCurrentEmail true shows the
            // current-address title, and one with false shows the new-address title.
            if (reason.verifyingCurrentEmail) {
                stringResource(R.string.code_verification_title_change_email_current)
            } else {
                stringResource(R.string.code_verification_title_change_email_new)
            }
        }
    }
    Text(
        text = title,
        style = MaterialTheme.typography.headlineSmall.copy(
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        ),
    )
}

/**
 * Mirrors CodeVerificationTitle branch for branch, so a change to one grouping needs the same
 * change in the other to keep the title and subtitle matching.
 */
@Composable
private fun CodeVerificationSubtitle(reason: CodeVerificationReason) {
    val subtitle = when (reason) {
        is CodeVerificationReason.PhoneNumberSignIn,
        is CodeVerificationReason.PhoneNumberAdding,
        is CodeVerificationReason.EmailTwoFactorAuth,
        is CodeVerificationReason.TwoFactorAuthStateUpdate -> stringResource(R.string.code_verification_subtitle_phone)
        
        is CodeVerificationReason.EmailSignUp,
        is CodeVerificationReason.PhoneTwoFactorAuth -> stringResource(R.string.code_verification_subtitle_email)
        
        is CodeVerificationReason.EmailChange -> {
            if (reason.verifyingCurrentEmail) {
                stringResource(R.string.code_verification_subtitle_change_email_current)
            } else {
                stringResource(R.string.code_verification_subtitle_change_email_new)
            }
        }
    }
    // The muted color and centering set the subtitle apart from the medium-weight headline above
    // it.
    Text(
        text = subtitle,
        style = MaterialTheme.typography.titleSmall.copy(
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    )
}
