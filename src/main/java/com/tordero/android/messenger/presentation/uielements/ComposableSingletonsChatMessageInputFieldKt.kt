/*
 * Keeps two shared composable lambdas for the chat input field: a hint text and an empty slot.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.tordero.android.R

internal object `ComposableSingletons$ChatMessageInputFieldKt` {
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(189075555,
      false, @Composable {
    // The hint reads its text from string resources and uses onSurfaceVariant so it looks muted.
    Text(stringResource(R.string.chat_message_hint), color =
        MaterialTheme.colorScheme.onSurfaceVariant)
  }) as Function2<Composer, Int, Unit>

  /**
   * Emits no UI, so any slot given this lambda stays empty.
   */
  internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1116071623,
      false, @Composable {
  }) as Function2<Composer, Int, Unit>
}
