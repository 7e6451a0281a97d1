/*
 * Holds two composable lambdas that are created once and can be reused by any caller. One shows
 * the notification settings title in the medium title style; the other shows a 20dp back-arrow
 * icon labelled with the go-back string.
 */
package com.tordero.android.settings.presentation.notifications

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

internal object ComposableSingletonsNotificationSettingsFragment {

  internal val lambda1: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.notification_settings_title),
      style = MaterialTheme.typography.titleMedium,
    )
  }

  /**
   * The content description comes from a string resource, so screen readers announce this icon;
   * the size modifier fixes it at 20dp.
   */
  internal val lambda2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.nic_arrow_back),
      contentDescription = stringResource(R.string.action_go_back),
      modifier = Modifier.size(20.dp),
    )
  }
}
