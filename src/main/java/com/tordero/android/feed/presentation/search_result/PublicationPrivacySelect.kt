/*
 * Changes a publication's privacy optimistically: the publication is first updated with the
 * requested state, then replaced by the use case's result only if that differs. Any exception
 * restores the untouched UI model instead.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.withContext
import timber.log.Timber

private suspend fun publicationPrivacySelect(
    viewModel: SearchResultViewModel,
    publicationUi: PublicationUiModel,
    privacyState: PrivacyState,
    key: Long
) {
    try {
        val model = publicationUi.model
        val initialModelWithNewStatus = model.copy(privacyState = privacyState)
        val initialPublicationUi = publicationUi.updateModel(initialModelWithNewStatus)

        viewModel.updatePublicationAsync(initialPublicationUi)

        // Rebinding runs on the view model's UI dispatcher, after the publication update.
        withContext(viewModel.uiDispatcher) {
            viewModel.bindContent()
        }

        val finalModel = viewModel.updatePublicationPrivacyUseCase.invoke(model, privacyState)

        // Skips a second update and rebind when the result equals the optimistic model.
        if (initialPublicationUi.model != finalModel) {
            val finalUi = publicationUi.updateModel(finalModel)
            viewModel.updatePublicationAsync(finalUi)

            withContext(viewModel.uiDispatcher) {
                viewModel.bindContent()
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
        viewModel.updatePublicationAsync(publicationUi)
        withContext(viewModel.uiDispatcher) {
            viewModel.bindContent()
        }
    } finally {
        // Clears this job's entry under key whether the change succeeded or failed.
        viewModel.publicationPrivacySelectJobs.remove(key)
    }
}
