/*
 * Keeps two shared composable lambdas for message selection mode: a delete icon, and a full-width
 * selection overlay bar built from ChatBottomBarSelectionOverlay.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.tordero.android.R
import androidx.compose.foundation.layout.fillMaxWidth

internal object `ComposableSingletons$ChatBottomBarSelectionOverlayKt` {
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1423884864, false,
      @Composable {
    // The drawable is tinted with the theme's error color, and with no content description it
    // relies on its surrounding button for meaning.
    Icon(painter = painterResource(R.drawable.nic_delete),
        contentDescription = null, tint =
        MaterialTheme.colorScheme.error)
  }) as Function2<Composer, Int, Unit>

  internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(302776098, false,
      @Composable {
    // The delete handler is an empty lambda, so pressing delete in this instance does nothing.
    ChatBottomBarSelectionOverlay(onDeleteClick = {}, modifier =
        Modifier.fillMaxWidth())
  }) as Function2<Composer, Int, Unit>
}
