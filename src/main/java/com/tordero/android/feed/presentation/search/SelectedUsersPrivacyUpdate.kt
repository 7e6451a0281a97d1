/*
 * Grants the chosen users the given privacy state for one publication by sending their identifiers
 * to the use case, then navigates back.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import timber.log.Timber

internal class SelectedUsersPrivacyUpdate(private val selectedUsers: List<UserInfoUiModel>,
                                           private val viewModel: SearchViewModel,
                                           private val idPublication: Long,
                                           private val privacyState: PrivacyState) {

    suspend operator fun invoke() {
        try {
            // This maps the users to their identifiers and hides the constructor list for the rest
            // of the block.
            val selectedUsers = selectedUsers.map { it.identifier }
            viewModel.addUsersToPublicationPrivacyUseCase(idPublication, selectedUsers, privacyState)
            // goBack runs only if the use case returns without throwing.
            viewModel.navigator.goBack()
        } catch (exception: Exception) {
            // On failure the error is only logged, and the screen stays open.
            Timber.e(exception)
        }
    }
}
