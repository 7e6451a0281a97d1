/*
 * Forwards a tap on the publish button to the held ViewModel's onPublishMuviClicked.
 */
package com.tordero.android.muvi.presentation.creation

import java.io.Serializable

internal class OnPublishMuviClickedAction internal constructor(
      @JvmField val viewModel: NewMuviPublishViewModel,
) : Function0<Unit>, Serializable {
  override fun invoke() {
    return viewModel.onPublishMuviClicked()
  }
}
