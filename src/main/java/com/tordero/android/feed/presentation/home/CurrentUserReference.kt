package com.tordero.android.feed.presentation.home

import com.tordero.android.user.domain.model.UserModel

// Adapts updateCurrentUser of the view model to a suspend function.
internal class CurrentUserReference(
    private val receiver: HomeFeedViewModel
): suspend (UserModel?) -> Unit {
    /**
     * A null model is passed on unchanged; updateCurrentUser decides what null means.
     */
    override suspend fun invoke(model: UserModel?) {
        receiver.updateCurrentUser(model)
    }
}
