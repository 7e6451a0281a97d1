/*
 * Fetches one page of users for a short video's privacy setting through the repository. It
 * converts the PrivacyState enum to the repository's string form first.
 */
package com.tordero.android.content_creation.domain.usecase

import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.feed.domain.model.PrivacyState

class GetUsersShortVideoPrivacyUseCase(private val contentCreationRepository: ContentCreationRepository) {

    /**
     * Only EXCLUDE_USERS becomes exclude_users. Every other state, INCLUDE_USERS included, is sent
     * as include_users.
     */
    suspend operator fun invoke(page: Int, idShortVideo: Long, privacyState: PrivacyState) =
        contentCreationRepository.getUsersShortVideoPrivacy(
            page,
            idShortVideo,
            if (privacyState == PrivacyState.EXCLUDE_USERS) PRIVACY_EXCLUDE_USERS else PRIVACY_INCLUDE_USERS
        )

    companion object {
        private const val PRIVACY_EXCLUDE_USERS = "exclude_users"
        private const val PRIVACY_INCLUDE_USERS = "include_users"
    }
}
