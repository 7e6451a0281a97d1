/*
 * Grants the selected users access to a publication under the given privacy state by delegating to
 * the repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.repository.FeedRepository
import com.tordero.android.user.domain.model.UserModel

class AddUsersToPublicationPrivacyUseCase(
    private val feedRepository: FeedRepository,
) {

    suspend operator fun invoke(
        idPublication: Long,
        selectedUsers: List<Long>,
        privacyState: PrivacyState,
    ): UserModel {
        // Maps idPublication onto the repository's publicationId; the user list and state pass
        // through unchanged.
        return feedRepository.addUserToPublicationPrivacy(
            publicationId = idPublication,
            selectedUsers = selectedUsers,
            privacyState = privacyState
        )
    }
}
