/*
 * Builds a predicate over feed rows that is true only for publications by the same publisher as
 * the captured publication, comparing publisher ids rather than whole models.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel

// Класс используется для установления принадлежности публикации по идентификатору пользователя.

internal class BlockUserPublicationMatcher(
    private val publicationUi: PublicationUiModel
) : (BaseItemUiModel) -> Boolean {

    override operator fun invoke(iterablePublication: BaseItemUiModel): Boolean {
        // Rows of any other item type, such as headers or loaders, never match.
        if (iterablePublication !is PublicationUiModel) return false

        // For example, with the captured publisher id 5, rows with publisher ids 5, 5 and 7 give
        // true, true and false.
        return iterablePublication.model.publisher.id == publicationUi.model.publisher.id
    }
}
