/*
 * Supplies the sign-up button's row content, picking a busy look or the normal label from the
 * state's signUpButtonEnabled flag. Because state.value is read inside invoke, Compose recomposes
 * this content as soon as that flag flips.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

// A disabled sign-up button means the request is in progress
internal class SignUpButtonContent(private val state: State<SignUpEmailState>) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // A false flag selects the busy branch: a 24dp spinner with a 2dp stroke, an 8dp gap, then
        // the wait text, all in onSurfaceVariant.
        if (!state.value.signUpButtonEnabled) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                strokeWidth = 2.dp
            )
            // Keeps the wait text 8dp away from the spinner within the row.
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.sign_up_email_wait),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        } else {
            // When enabled, only the register label shows, in onPrimary with the default text
            // style.
            Text(
                text = stringResource(R.string.sign_up_email_register),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}
