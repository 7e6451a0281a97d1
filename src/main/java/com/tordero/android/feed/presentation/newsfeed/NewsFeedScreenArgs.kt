/*
 * Bundles the screen's click and retry callbacks so the fragment wires them to its view model in
 * one place.
 */
package com.tordero.android.feed.presentation.newsfeed

import com.tordero.android.user.domain.model.UserModel

data class NewsFeedScreenArgs(
    val onUserClick: (UserModel) -> Unit,
    val onSearchClick: () -> Unit,
    val onCreatePostClick: () -> Unit,
    val onNotificationsClicked: () -> Unit,
    val onRefreshClick: () -> Unit
)
