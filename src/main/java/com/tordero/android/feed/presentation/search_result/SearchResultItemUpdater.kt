/*
 * Replaces one entry of the view model's search results with an updated UI model, matched by
 * identifier against whichever of the video, publication or user models was passed in. The scan
 * and write run in an async child of the caller's scope, and the caller suspends until that work
 * completes.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

internal class SearchResultItemUpdater(
    private val viewModel: SearchResultViewModel,
    private val videoUi: VideoUiModel?,
    private val publicationUi: PublicationUiModel?,
    private val userUi: UserItemUiModel?,
) {
    /**
     * The await means an exception thrown inside the body is rethrown to the caller here.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.async(scope.coroutineContext) {
            val position = viewModel.results.let { results ->
                results.indexOfFirst {
                    // Checking cancellation on every element lets a cancelled job stop the scan
                    // before anything is written.
                    this.ensureActive()
                    // Example: results with identifiers [a, b, c] and publicationUi.identifier ==
                    // b give position 1.
                    it.identifier == videoUi?.identifier ||
                            it.identifier == publicationUi?.identifier ||
                            it.identifier == userUi?.identifier
                }
            }
            // -1 means no match, and the list stays as it was.
            if (position != -1) {
                // The video model takes priority, then publication, then user, and at least one
                // must be non-null or the assertion throws.
                val updated: BaseItemUiModel = (videoUi ?: publicationUi ?: userUi)!!
                viewModel.results[position] = updated
            }
        }.await()
    }
}
