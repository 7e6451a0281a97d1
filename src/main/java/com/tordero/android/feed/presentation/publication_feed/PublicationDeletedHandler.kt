/*
 * Updates the feed once a publication deletion is reported by removing the captured UI model from
 * the paginator's data and redrawing the content.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel

// Обработчик завершения удаления публикации.

internal class PublicationDeletedHandler(
    private val viewModel: PublicationsViewModel,
    private val publicationUiModel: PublicationUiModel
) : (PublicationModel) -> Unit {

    override operator fun invoke(it: PublicationModel) {
        // The item removed is the UI model captured at construction, not one rebuilt from the
        // PublicationModel argument.
        viewModel.paginator.data.remove(publicationUiModel)
        // The content is rebound after the removal so the list shown reflects the shrunken
        // paginator data.
        viewModel.bindContent()
    }
}
