/*
 * Replaces the view model's viewer with the given user, with no further side effects.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.user.domain.model.UserModel

internal fun PublicationViewModel.updateViewer(model: UserModel) {
    this.viewer = model
}
