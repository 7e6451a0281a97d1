/*
 * Suspend callback that forwards every user action it receives to the view model's
 * handleUserActionEvent.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.common.domain.helper.users.UserAction

class UserActionHandler(private val viewModel: Publication2ViewModel) : suspend (UserAction) -> Unit {
    override suspend fun invoke(action: UserAction) {
        viewModel.handleUserActionEvent(action)
    }
}
