/*
 * Keeps two shared composable lambdas holding the icon content for the voice message preview bar:
 * one draws the delete icon and one draws the send icon. Each is built once when the object loads
 * and then reused wherever that slot content is passed. Both read theme colors and resources when
 * composed, so they follow the current theme.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$VoiceMessagePreviewBarKt` {
  /**
   * Delete icon with 6 dp vertical padding only; its description reuses the delete-confirmation
   * string, so accessibility services announce it as that action.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(key = 632205121, tracked = false, block = @Composable {
    Icon(modifier = Modifier.padding(horizontal = 0.dp, vertical = 6.dp), painter = painterResource(id = R.drawable.nic_delete_3), contentDescription = stringResource(id = R.string.chat_delete_message_dialog_confirm), tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }) as Function2<Composer, Int, Unit>

  /**
   * Send icon fills its container minus 8 dp on each side, with no description, and uses
   * onPrimary, the Material color meant for content drawn over the primary color.
   */
  internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(key = -463606678, tracked = false, block = @Composable {
    Icon(modifier = Modifier.fillMaxSize().padding(8.dp), painter = painterResource(id = R.drawable.nic_send_2), contentDescription = null, tint = MaterialTheme.colorScheme.onPrimary)
  }) as Function2<Composer, Int, Unit>
}
