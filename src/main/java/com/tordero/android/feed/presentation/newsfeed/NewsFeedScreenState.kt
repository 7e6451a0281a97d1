/*
 * Top-level screen state; hasError is derived and is true whenever an error is held.
 */
package com.tordero.android.feed.presentation.newsfeed

import com.tordero.android.user.domain.model.UserModel

data class NewsFeedScreenState(
    val currentUser: UserModel? = null,
    val loading: Boolean = false,
    val error: Throwable? = null
) {
    val hasError: Boolean
        get() = error != null
}
