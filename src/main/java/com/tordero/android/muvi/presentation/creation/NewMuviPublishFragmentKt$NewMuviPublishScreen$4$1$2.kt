/*
 * Passes each description value that DescriptionTextField accepted within its length cap to the
 * held ViewModel's onDescriptionChange.
 */
package com.tordero.android.muvi.presentation.creation

import androidx.compose.ui.text.input.TextFieldValue
import java.io.Serializable

internal class OnDescriptionChangeAction internal constructor(
      @JvmField val viewModel: NewMuviPublishViewModel,
) : Function1<TextFieldValue, Unit>, Serializable {
  override fun invoke(p0: TextFieldValue) {
    return viewModel.onDescriptionChange(p0)
  }
}
