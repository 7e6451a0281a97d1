/*
 * Toggles whether a publication accepts comments: the flipped state is applied and rendered at
 * once, then sent through the use case, and its result replaces the local one if they differ. If
 * any step throws, the error is logged and the original publication is restored and redrawn.
 * Either way the item's entry is removed from switchEnableCommentJob.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun SearchViewModel.switchEnableComment(
    publication: PublicationUiModel,
    itemId: Long
) {
    try {
        switchEnableCommentStep1(publication)
    } catch (e: Exception) {
        Timber.e(e)

        // Restore the publication as it was before the toggle
        coroutineScope {
            updatePublicationAsync(publication)
        }

        withContext(uiDispatcher) { bindContent() }
    } finally {
        // Runs after both success and failure, so the item's job entry is always cleared.
        switchEnableCommentJob.remove(itemId)
    }
}

private suspend fun SearchViewModel.switchEnableCommentStep1(
    publication: PublicationUiModel
) {
    // isEnable is the state before the toggle, so the use case receives the new state as
    // !isEnable.
    val (savePublicationModel, isEnable, currentPublicationUiModel) = switchEnableCommentStep2(publication)

    val updatedPublicationModel = enableOrDisablePublicationCommentsUseCase(
        savePublicationModel.id,
        !isEnable
    )

    // Skips a second redraw when the use case returned exactly the locally toggled model.
    if (currentPublicationUiModel.model == updatedPublicationModel) return

    val publicationUiModel = publication.updateModel(updatedPublicationModel)

    coroutineScope {
        updatePublicationAsync(publicationUiModel)
    }

    withContext(uiDispatcher) { bindContent() }
}

// Toggles the comments state locally and shows it before the server answers
private suspend fun SearchViewModel.switchEnableCommentStep2(
    publication: PublicationUiModel
): Triple<PublicationModel, Boolean, PublicationUiModel> {
    val publicationModel = publication.model
    val isEnable = publicationModel.commentsState == PublicationModel.CommentsState.ENABLE
    val commentsState = when (isEnable) {
        true -> PublicationModel.CommentsState.DISABLE
        false -> PublicationModel.CommentsState.ENABLE
    }

    val currentPublicationModel = publicationModel.copy(commentsState = commentsState)
    val currentPublicationUiModel = publication.updateModel(currentPublicationModel)

    coroutineScope {
        updatePublicationAsync(currentPublicationUiModel)
    }

    withContext(uiDispatcher) { bindContent() }

    return Triple(publicationModel, isEnable, currentPublicationUiModel)
}
