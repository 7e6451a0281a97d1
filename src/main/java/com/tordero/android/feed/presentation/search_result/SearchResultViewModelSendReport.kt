/*
 * Sends a report text for an item: user items go to the user report use case, all others to the
 * publication one.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import timber.log.Timber

private suspend fun SearchResultViewModel.sendReport(
    item: BaseItemUiModel,
    report: String
) {
    try {
        when (item) {
            is UserItemUiModel -> {
                reportUserUseCase(item.identifier, report)
            }

            else -> {
                reportPublicationUseCase(item.identifier, report)
            }
        }
    } catch (exception: Exception) {
        // Failures are only logged, not rethrown.
        Timber.e(exception)
    } finally {
        // Runs after success or failure.
        openThanksForReportDialog()
    }
}
