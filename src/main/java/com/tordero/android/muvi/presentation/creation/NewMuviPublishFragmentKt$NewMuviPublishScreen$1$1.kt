/*
 * Forwards a back-button tap to the held ViewModel's onBackClicked; also serializable as a
 * callback.
 */
package com.tordero.android.muvi.presentation.creation

import java.io.Serializable

internal class OnBackClickedAction internal constructor(
      @JvmField val viewModel: NewMuviPublishViewModel,
) : Function0<Unit>, Serializable {
  override fun invoke() {
    return viewModel.onBackClicked()
  }
}
