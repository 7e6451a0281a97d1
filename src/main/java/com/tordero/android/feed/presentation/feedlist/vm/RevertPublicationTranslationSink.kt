/*
 * Callback that writes a returned publication back into the feed list through the view model's
 * fast update.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.RepostedPublicationModel

internal class RevertPublicationTranslationSink(
    private val isRepost: Boolean,
    private val publication: PublicationModel,
    private val viewModel: FeedListViewModel
) : (PublicationModel) -> Unit {
    override fun invoke(translated: PublicationModel) {
        // For a repost, the result replaces the inner publication of the stored outer one; a
        // result that is not a RepostedPublicationModel throws ClassCastException.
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
