/*
 * Reacts to a positive confirmation in the publication delete dialog. It unregisters the view
 * model's confirmation listener, closes the dialog and asks the actions executer to delete the
 * publication. PublicationDeletedHandler is passed along so the feed list is updated.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel

// Обработчик события подтверждения удаления публикации.

internal class DeleteConfirmedHandler(
    private val confirmId: Int,
    private val viewModel: PublicationsViewModel,
    private val publicationUiModel: PublicationUiModel
) : (Int) -> Unit {

    override operator fun invoke(dialogId: Int) {
        // Results from other dialogs on the same bus are ignored, and the listener stays
        // registered so the matching confirmation can still arrive.
        if (dialogId != confirmId) return

        // Удаляем прослушиватель сообщений.
        ResultBus.removeEventListeners(
            idObserver = viewModel.idObserver,

            idEvent = ResultBus.Event.CONFIRM_POSITIVE
        )

        // Закрываем диалоговое окно.
        viewModel.navigator.goBack()

        // The view model's tag is passed as the sender, and the deletion handler is passed as the
        // onPreExecute callback.
        viewModel.publicationActionsExecuter.delete(
            publication = publicationUiModel.model,

            senderTag = viewModel.tag,

            onPreExecute = PublicationDeletedHandler(
                viewModel = viewModel,

                publicationUiModel = publicationUiModel
            )
        )
    }
}
