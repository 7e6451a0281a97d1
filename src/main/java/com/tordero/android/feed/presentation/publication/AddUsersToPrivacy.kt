/*
 * Adds the picked users to a publication's privacy list for the given state and returns to the
 * previous screen; any exception is logged instead.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import timber.log.Timber

internal suspend fun PublicationViewModel.addUsersToPrivacy(
    selectedUsers: List<UserInfoUiModel>,
    idPublication: Long,
    privacyState: PrivacyState
) {
    try {
        val identifiers: List<Long> = selectedUsers.map { it.identifier }
        addUsersToPublicationPrivacyUseCase.invoke(idPublication, identifiers, privacyState)
        // Reached only if the use case did not throw, so a failed update leaves the screen open.
        navigator.goBack()
    } catch (error: Exception) {
        Timber.e(error)
    }
}
