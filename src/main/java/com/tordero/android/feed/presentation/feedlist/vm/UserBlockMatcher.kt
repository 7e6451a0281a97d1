/*
 * Tests whether a pager entry belongs to a given user, matching only FeedListItem.Publication
 * entries whose publisher id equals user.id.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import com.tordero.android.user.domain.model.BaseUserModel
import kotlin.jvm.internal.Lambda

internal class UserBlockMatcher(
    private val user: BaseUserModel,
) : Lambda<Boolean>(1),
    (Map.Entry<Key, FeedListItem>) -> Boolean {
    override fun invoke(entry: Map.Entry<Key, FeedListItem>): Boolean {
        val feedItem: FeedListItem? = entry.value
        // Any other item type, including a null value, gives false. Example: a publication by
        // publisher 7 matches only when user.id is 7.
        return if (feedItem is FeedListItem.Publication && feedItem.publication.publisher.id == user.id) {
            true
        } else {
            false
        }
    }
}
