/*
 * Renders the two states of paged loading: a small spinner while a page loads, and an error row
 * with a message and a retry button. Each composable has a matching KeyType built from its own
 * distinct label string. Neither composable keeps any state, and retrying is left entirely to the
 * caller's callback.
 */
package com.tordero.android.core.presentation.design_system

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.util.KeyType

val pageErrorComposableKeyType = KeyType("PageError")
val pageLoadingComposableKeyType = KeyType("PageLoading")

@Composable
fun PageLoading(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor
) {
    // The caller's modifier comes first, then the fixed padding and size, so the 24dp spinner sits
    // inside 12dp padding and takes 48dp per side unless the caller's modifier constrains it.
    CircularProgressIndicator(
        modifier = modifier.then(
            Modifier
                .padding(12.dp)
                .size(24.dp)
        ),
        color = color,
        strokeWidth = 3.dp,
    )
}

@Composable
fun PageError(
    @StringRes messageRes: Int = R.string.default_error,
    onRetryClicked: () -> Unit,
) {
    // The padding is fixed at 16dp horizontally because this composable accepts no caller
    // modifier.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is always the default error string, even when messageRes selects
        // another message.
        Icon(
            modifier = Modifier.padding(end = 8.dp),
            painter = painterResource(R.drawable.nic_error),
            contentDescription = stringResource(R.string.default_error)
        )
        // weight(1f) gives the message all the width left after the icon and button, so a long
        // message wraps instead of pushing the retry button out.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(messageRes),
            style = MaterialTheme.typography.labelLarge,
        )
        TextButton(onClick = onRetryClicked) {
            Text(text = stringResource(R.string.retry))
        }
    }
}
