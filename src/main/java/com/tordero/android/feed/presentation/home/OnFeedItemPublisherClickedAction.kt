package com.tordero.android.feed.presentation.home

import com.tordero.android.user.domain.model.UserModel

/**
 * The item must be a Publication; any other kind fails the cast when invoked.
 */
class OnFeedItemPublisherClickedAction (
    private val onFeedItemPublisherClicked: (UserModel) -> Unit,
    private val item: HomeFeedListItem
) : (UserModel) -> Unit {
    // The passed user is ignored; the publisher is always taken from the item itself.
    override fun invoke(arg1: UserModel) {
        onFeedItemPublisherClicked((item as HomeFeedListItem.Publication).model.publisher)
    }
}
