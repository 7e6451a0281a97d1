/*
 * Saves selected users for a publication's privacy state, then leaves the screen; exceptions are
 * only logged.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.model.PrivacyState

import timber.log.Timber

internal suspend fun SearchResultViewModel.onPrivacyUsersCoroutine(
    idPublication: Long,
    idsSelectedUsers: List<Long>,
    privacyState: PrivacyState,
) {
    try {
        addUsersToPublicationPrivacyUseCase(
            idPublication,
            idsSelectedUsers,
            privacyState,
        )

        // Runs only if saving did not throw, so a failure keeps the screen open.
        navigator.goBack()
    } catch (e: Exception) {
        Timber.e(e)
    }
}
