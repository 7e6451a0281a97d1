/*
 * Paging mutation that adjusts the comments count of one publication in the loaded feed, locating
 * it by key and replacing the stored item with an updated copy.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.presentation.paging.PagerData
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.updatePublicationCommentsCountBy
import com.tordero.android.feed.presentation.feedlist.FeedListItem

internal class UpdateCommentsCountByMutation(
    private val key: Any,
    private val offset: Int,
) : (PagerData<Key, FeedListItem>.MutationScope) -> Unit {

    override fun invoke(scope: PagerData<Key, FeedListItem>.MutationScope) {
        val listItem = scope.get(ValueKey(key)) as? FeedListItem.Publication
        // A missing key or a non-publication item leaves the data unchanged, so the mutation does
        // nothing in those cases.
        listItem ?: return
        scope.update(
            ValueKey(key),
            listItem.copy(
                publication = listItem.publication.updatePublicationCommentsCountBy(offset)
            ),
        )
    }
}
