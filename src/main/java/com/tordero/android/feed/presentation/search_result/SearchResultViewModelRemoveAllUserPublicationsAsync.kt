/*
 * Drops from the view model's results every item whose content belongs to the given user, matching
 * by user id.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.domain.model.BaseUserModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

context(SearchResultViewModel)
private suspend fun removeAllUserPublicationsAsync(
    user: BaseUserModel
) = coroutineScope {
    async(coroutineContext) {
        // Matches are gathered first so results is not modified while the loop iterates it.
        val publicationsToRemove = ArrayList<BaseItemUiModel>()
        for (i in results) {
            // Cancellation is checked once per item.
            ensureActive()
            if (getUserByContent(i).id == user.id)
                publicationsToRemove += i
        }
        if (publicationsToRemove.isEmpty())
            return@async
        results.removeAll(publicationsToRemove)
    }.await()
}
