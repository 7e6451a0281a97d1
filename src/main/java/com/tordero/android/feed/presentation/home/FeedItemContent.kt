/*
 * Renders one home-feed entry in a lazy list by picking the composable that matches the item's
 * variant. A Publication becomes a single video publication whose click, menu and publisher
 * callbacks are wrapped in small action objects bound to this item. A ShortVideosList becomes a
 * shorts row that receives the raw callbacks. Both get the list's item-placement animation through
 * the LazyItemScope passed in at invocation.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.tordero.android.feed.presentation.uielements.FeedVideoPublication
import com.tordero.android.user.domain.model.UserModel

class FeedItemContent (
    private val  item: HomeFeedListItem,
    private val  onFeedItemClicked: (HomeFeedListItem) -> Unit,
    private val onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
    private val onFeedItemPublisherClicked: (UserModel)->Unit,
    private val onShowAllShortsClicked: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Any variant other than these two throws IllegalArgumentException, so a new
        // HomeFeedListItem subtype needs its own branch here.
        when (item) {
            is HomeFeedListItem.Publication -> {
                FeedVideoPublication(
                    publication = item.model,
                    onClickPublisher = remember(onFeedItemPublisherClicked, item) {
                        // remember is keyed on the callback and the item, so the same action
                        // instance is reused across recompositions until either of them changes.
                        OnFeedItemPublisherClickedAction(
                            onFeedItemPublisherClicked,item
                        )
                    },
                    modifier = with(p1) { Modifier.animateItemPlacement() },
                    onClick = remember(onFeedItemClicked, item) {
                        OnFeedItemClickedAction(onFeedItemClicked,item)
                    },
                    onClickMenu = remember(onFeedItemMenuClicked, item) {
                        OnFeedItemMenuClickedAction(onFeedItemMenuClicked,item)
                    }
                )
            }
            is HomeFeedListItem.ShortVideosList -> {
                HomeFeedShorts(
                    shorts = item.videos,
                    modifier = with(p1) { Modifier.animateItemPlacement() },
                    onShowAllClicked = onShowAllShortsClicked,
                    onFeedItemClicked = onFeedItemClicked,
                    onFeedItemMenuClicked = onFeedItemMenuClicked
                )
            }

            else -> throw IllegalArgumentException("Couldn't handle item $item")
        }
    }
}
