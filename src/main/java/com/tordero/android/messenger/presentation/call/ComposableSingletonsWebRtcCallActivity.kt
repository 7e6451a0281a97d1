/*
 * Holds one shared composable lambda that draws the drop-down arrow icon, labelled for
 * accessibility with the close-action string.
 */
package com.tordero.android.messenger.presentation.call

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tordero.android.R

internal object ComposableSingletonsWebRtcCallActivity {
  /**
   * Built once with the object and reused by every caller.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.nic_arrow_drop_down),
          contentDescription = stringResource(R.string.action_close),
      )
  }
}
