/*
 * Handles a result code: when it equals idConfirmDeletePublication, it removes the
 * CONFIRM_POSITIVE listeners registered under viewModel.idObserver, navigates back and launches
 * the deletion block in appScope.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel

import kotlinx.coroutines.launch

internal class SearchViewModelOnDeletePublicationConfirmed(
    private val idConfirmDeletePublication: Int,
    private val viewModel: SearchViewModel,
    private val publicationUiModel: PublicationUiModel
) : (Int) -> Unit {
    override fun invoke(requestCodeResult: Int) {
        // Any other code returns at once, leaving the listeners registered for a later matching
        // result.
        if (requestCodeResult != idConfirmDeletePublication) return
        ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.CONFIRM_POSITIVE)
        viewModel.navigator.goBack()
        // The deletion runs as a separate coroutine, so invoke returns right after launching it.
        viewModel.appScope.launch(
            block = SearchViewModelOnDeletePublicationClickedBlock(
                publicationUiModel = publicationUiModel,
                viewModel = viewModel
            )
        )
    }
}
