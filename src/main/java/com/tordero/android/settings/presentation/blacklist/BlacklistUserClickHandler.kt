/*
 * Forwards a tapped user to the view model, which opens that user's profile through the numeric
 * form of their id.
 */
package com.tordero.android.settings.presentation.blacklist

import com.tordero.android.user.domain.model.BasicUserModel

internal class BlacklistUserClickHandler(private val viewModel: BlacklistViewModel) : (BasicUserModel) -> Unit{
    override fun invoke(user: BasicUserModel) {
        viewModel.onUserClicked(user)
    }
}
