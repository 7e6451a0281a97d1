/*
 * Passes the image Uri picked for the cover straight to the held ViewModel's onCoverClicked.
 */
package com.tordero.android.muvi.presentation.creation

import android.net.Uri
import java.io.Serializable

internal class OnCoverClickedAction internal constructor(
      @JvmField val viewModel: NewMuviPublishViewModel,
) : Function1<Uri, Unit>, Serializable {
  override fun invoke(p0: Uri) {
    return viewModel.onCoverClicked(p0)
  }
}
