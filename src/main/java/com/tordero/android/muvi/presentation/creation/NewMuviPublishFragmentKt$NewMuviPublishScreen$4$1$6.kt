/*
 * Forwards a tap anywhere on the allow-comments row, switch included, to onAllowCommentsClicked.
 */
package com.tordero.android.muvi.presentation.creation

import java.io.Serializable

internal class OnAllowCommentsClickedAction internal constructor(
      @JvmField val viewModel: NewMuviPublishViewModel,
) : Function0<Unit>, Serializable {
  override fun invoke() {
    return viewModel.onAllowCommentsClicked()
  }
}
