/*
 * Builds a pager mutation that removes every feed entry accepted by UserBlockMatcher, which means
 * each publication published by the given user.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.presentation.paging.PagerData
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import com.tordero.android.user.domain.model.BaseUserModel
import kotlin.jvm.internal.Lambda

internal class UserBlockMutation(
    private val user: BaseUserModel,
) : Lambda<Unit>(1),
    (PagerData<Key, FeedListItem>.MutationScope) -> Unit {
    override fun invoke(mutationScope: PagerData<Key, FeedListItem>.MutationScope) {
        // A new matcher is built on each invocation; entries that are not publications always
        // stay.
        mutationScope.removeAll(UserBlockMatcher(user))
    }
}
