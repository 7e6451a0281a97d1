package com.tordero.android.feed.presentation.feedlist

import com.tordero.android.core.presentation.util.KeyType

/**
 * Resolves the content type of the item at the given index.
 */
internal class FeedItemKeyType(private val items: List<FeedListItem>) : (Int) -> KeyType {
    /**
     * All publications share one content type and the separator has its own. The exhaustive when
     * makes a new FeedListItem subtype a compile error here.
     */
    override fun invoke(index: Int): KeyType = KeyType(
        type = when (items[index]) {
            is FeedListItem.Publication -> publicationKeyType.type
            FeedListItem.NewPublicationsEndSeparator -> newPublicationsEndSeparatorKeyType.type
        },
    )
}
