/*
 * Holds the home feed screen's data with separate loading and error fields for the main load,
 * refresh and next page.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.user.domain.model.UserModel

data class HomeFeedState(
    val user: UserModel? = null,
    val feed: HomeFeedData? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: Throwable? = null,
    val pageLoading: Boolean = false,
    val pageError: Throwable? = null,
) {
    /**
     * Reads only error; a set pageError alone leaves this false.
     */
    val hasError: Boolean
        get() = error != null

    // States are compared by identity.
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Uses Any's identity hash, consistent with identity equality.
     */
    override fun hashCode(): Int = super.hashCode()
}
