/*
 * Callback that stores a translated publication in the feed list through the view model.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.RepostedPublicationModel

internal class TranslatePublicationSink(
    private val isRepost: Boolean,
    private val publication: PublicationModel,
    private val viewModel: FeedListViewModel
) : (PublicationModel) -> Unit {
    override fun invoke(translated: PublicationModel) {
        // Reposts keep the outer publication with the result as its inner one; the cast throws
        // ClassCastException for any other type.
        val updatedPublication = if (isRepost) {
            publication.copy(
                innerPublication = translated as RepostedPublicationModel
            )
        } else {
            translated
        }
        viewModel.fastUpdatePublication(updatedPublication)
    }
}
