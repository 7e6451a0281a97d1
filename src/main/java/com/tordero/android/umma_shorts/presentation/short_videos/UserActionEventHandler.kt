/*
 * Suspending adapter that forwards each user action unchanged to the view model's
 * handleUserActionEvent, adding no logic of its own.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.common.domain.helper.users.UserAction

internal class UserActionEventHandler(
    private val viewModel: ShortVideosViewModel,
) : suspend (UserAction) -> Unit {
    override suspend fun invoke(action: UserAction) {
        viewModel.handleUserActionEvent(action)
    }
}
