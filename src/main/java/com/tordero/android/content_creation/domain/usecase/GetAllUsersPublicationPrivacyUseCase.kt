/*
 * Fetches one page of users for a publication's privacy setting, filtered by search text, through
 * the repository.
 */
package com.tordero.android.content_creation.domain.usecase

import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.feed.domain.model.PrivacyState

class GetAllUsersPublicationPrivacyUseCase(private val contentCreationRepository: ContentCreationRepository) {

    /**
     * Accepts search last, but the repository expects it before privacyState, so the call reorders
     * them.
     */
    suspend operator fun invoke(
        page: Int,
        idPublication: Long?,
        privacyState: PrivacyState,
        search: String
    ) = contentCreationRepository.getAllUsersPublicationPrivacy(
        page,
        idPublication,
        search,
        privacyState
    )
}
