/*
 * Collects the callbacks the home feed screen invokes for paging, refresh, navigation and item
 * interactions, so the screen only raises events.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.user.domain.model.UserModel

/**
 * Item and user callbacks receive what was tapped; the others take no arguments.
 */
data class HomeFeedScreenArgs(
    val onRequestLoadNextPage: () -> Unit,
    val onUserClicked: (user: UserModel) -> Unit,
    val onSearchClicked: () -> Unit,
    val onCreatePostClicked: () -> Unit,
    val onNotificationsClicked: () -> Unit,
    val onRefreshClicked: () -> Unit,
    val onFeedItemClicked: (feedItem: HomeFeedListItem) -> Unit,
    val onFeedItemMenuClicked: (feedItem: HomeFeedListItem) -> Unit,
    val onFeedItemPublisherClicked: (publisher: UserModel) -> Unit,
    val onShowAllShortsClicked: () -> Unit,
)
