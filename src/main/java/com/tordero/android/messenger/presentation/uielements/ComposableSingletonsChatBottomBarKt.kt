/*
 * Keeps three fixed pieces of chat bottom bar content as shared composable lambdas: a voice
 * recorder indicator, a star icon and a play icon. Callers reuse these instances rather than
 * building the content again.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ChatBottomBarKt` {
  /**
   * The indicator is always drawn at a fixed 50 by 50 dp here, whatever space its slot offers.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1068825636, false,
      @Composable {
    ChatVoiceRecorderIndicator(Modifier.size(50.dp))
  }) as Function2<Composer, Int, Unit>

  internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(-2096431667, false,
      @Composable {
    // A null content description marks the icon as decorative, so accessibility services read
    // nothing for it.
    Icon(imageVector = Icons.Default.Star,
        contentDescription = null)
  }) as Function2<Composer, Int, Unit>

  internal val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1441675949, false,
      @Composable {
    Icon(imageVector = Icons.Rounded.PlayArrow,
        contentDescription = null)
  }) as Function2<Composer, Int, Unit>
}
