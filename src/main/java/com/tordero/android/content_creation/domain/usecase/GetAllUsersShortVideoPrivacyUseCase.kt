/*
 * Fetches one page of users for a short video's privacy setting. It turns the PrivacyState enum
 * into the string the repository takes.
 */
package com.tordero.android.content_creation.domain.usecase

import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.feed.domain.model.PrivacyState

class GetAllUsersShortVideoPrivacyUseCase(private val contentCreationRepository: ContentCreationRepository) {

    /**
     * Only EXCLUDE_USERS maps to exclude_users. INCLUDE_USERS and any other state are sent as
     * include_users.
     */
    suspend operator fun invoke(
        page: Int,
        idShortVideo: Long,
        privacyState: PrivacyState
    ) = contentCreationRepository.getAllUsersShortVideoPrivacy(
        page,
        idShortVideo,
        if (privacyState == PrivacyState.EXCLUDE_USERS) PRIVACY_EXCLUDE_USERS else PRIVACY_INCLUDE_USERS
    )

    /**
     * These values match GetUsersShortVideoPrivacyUseCase, so both short-video queries send the
     * same strings.
     */
    companion object {
        private const val PRIVACY_EXCLUDE_USERS = "exclude_users"
        private const val PRIVACY_INCLUDE_USERS = "include_users"
    }
}
