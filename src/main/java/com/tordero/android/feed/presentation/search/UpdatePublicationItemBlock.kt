/*
 * Puts the supplied publication into the given list in place of the first element with the same
 * identifier. It checks the passed scope for cancellation at each element it scans.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private class UpdatePublicationItemBlock(
    private val list: MutableList<PublicationUiModel>,
    private val publicationUi: PublicationUiModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val list = list
        val publicationUi = publicationUi
        val position =
            list.indexOfFirst {
                scope.ensureActive()
                it.identifier == publicationUi.identifier
            }
        // If nothing matches, the list stays unchanged.
        if (position == -1) return

        list.set(position, publicationUi)
    }
}
