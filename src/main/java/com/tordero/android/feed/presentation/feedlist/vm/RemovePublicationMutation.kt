/*
 * Builds a pager mutation that drops one feed entry: run inside a PagerData MutationScope, it
 * wraps the stored key in a ValueKey and removes the entry with that key.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.presentation.paging.PagerData
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import kotlin.jvm.internal.Lambda

internal class RemovePublicationMutation(
    private val key: Any,
) : Lambda<Unit>(1),
    (PagerData<Key, FeedListItem>.MutationScope) -> Unit {
    override fun invoke(mutationScope: PagerData<Key, FeedListItem>.MutationScope) {
        mutationScope.remove(ValueKey(key))
    }
}
