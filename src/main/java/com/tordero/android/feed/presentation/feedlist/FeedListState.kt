/*
 * Bundles the feed type, an event callback and an optional current user for one feed list.
 */
package com.tordero.android.feed.presentation.feedlist

import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.user.domain.model.UserModel

data class FeedListState(
    val feedType: FeedPublicationsType,
    val uiEventSink: (FeedListEvent) -> Unit,
    val currentUser: UserModel? = null,
) {
    /**
     * A null user always reads as still loading.
     */
    val isLoadingCurrentUser get() = currentUser == null
}
