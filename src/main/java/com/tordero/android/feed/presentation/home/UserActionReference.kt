package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.users.UserAction

// Adapts handleUserActionEvent of the view model to a suspend function.
internal class UserActionReference(
    private val receiver: HomeFeedViewModel
): suspend (UserAction) -> Unit {
    /**
     * Keeps the view model reachable for as long as this object is held.
     */
    override suspend fun invoke(action: UserAction) {
        receiver.handleUserActionEvent(action)
    }
}
