/*
 * Lazy-list item that renders one short video. It binds the shared click and menu callbacks to
 * this video through action objects and applies placement animation through the item scope.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ShortVideoItemContent (
    private val video: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val onFeedItemClicked: (HomeFeedListItem) -> Unit,
    private val onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        HomeFeedShort(
            model = video.model,
            onClicked = ShortVideoClickAction(onFeedItemClicked,video),
            onMenuClicked =  ShortVideoMenuClickAction(onFeedItemMenuClicked,video),
            modifier = with(p1) {
                Modifier
                    .animateItemPlacement()
            },
        )
    }
}
