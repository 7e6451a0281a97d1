/*
 * Adapts a UserAction into a suspend function that hands it to
 * FeedListViewModel.handleUserActionEvent.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.common.domain.helper.users.UserAction

class UserActionEventHandler(private val receiver: FeedListViewModel) : suspend (UserAction) -> Unit {
    override suspend fun invoke(userAction: UserAction) {
        receiver.handleUserActionEvent(userAction)
    }
}
