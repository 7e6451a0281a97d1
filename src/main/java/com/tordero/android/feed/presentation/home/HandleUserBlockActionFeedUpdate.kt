/*
 * Passes the block update's user to remove on the receiver itself, then returns that same receiver
 * instance, not a copy.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.users.UserAction

internal fun HomeFeedData.handleUserBlockActionFeedUpdate(
    action: UserAction.BlockUpdate
): HomeFeedData {
    val result = this
    result.remove(action.user)
    return result
}
