/*
 * Supplies the new message hint as a composable value, with resource text in the muted
 * onSurfaceVariant color, for placeholder slots.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tordero.android.R

internal val NewMessageHintPlaceholder: @Composable () -> Unit = {
  Text(stringResource(R.string.chat_new_message_hint), color =
      MaterialTheme.colorScheme.onSurfaceVariant)
}
