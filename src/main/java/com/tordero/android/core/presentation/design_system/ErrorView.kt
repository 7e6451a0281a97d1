/*
 * Stacks a centred message above an optional retry button in a padded column. Callers choose the
 * string resource and decide whether retrying is offered by passing or omitting the callback.
 */
package com.tordero.android.core.presentation.design_system

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordero.android.R

/**
 * A screen's or list's error state: the message and, when [onRetryClick] is given, a retry button.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    @StringRes messageRes: Int = R.string.default_error,
    onRetryClick: (() -> Unit)? = null,
) {
    // The padding is chained after the caller's modifier, so it sits inside any size or background
    // the caller sets.
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(messageRes),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // With the default null callback no button is composed at all, rather than a disabled one,
        // so the view shows only the message.
        if (onRetryClick != null) {
            TextButton(onClick = onRetryClick) {
                Text(text = stringResource(R.string.retry))
            }
        }
    }
}
