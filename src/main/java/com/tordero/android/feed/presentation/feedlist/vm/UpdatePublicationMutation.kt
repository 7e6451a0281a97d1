/*
 * Builds a pager mutation that replaces one feed entry: inside a MutationScope it finds the entry
 * by the stored key wrapped in a ValueKey and sets it to a FeedListItem.Publication made from
 * updatedModel. A new item is built on each invocation.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.presentation.paging.PagerData
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import kotlin.jvm.internal.Lambda

internal class UpdatePublicationMutation(
    private val key: Any,
    private val updatedModel: PublicationModel,
) : Lambda<Unit>(1),
    (PagerData<Key, FeedListItem>.MutationScope) -> Unit {
    override fun invoke(mutationScope: PagerData<Key, FeedListItem>.MutationScope) {
        mutationScope.update(
            ValueKey(key),
            FeedListItem.Publication(updatedModel)
        )
    }
}
