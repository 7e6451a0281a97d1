/*
 * Fetches one page of users for a publication's privacy setting, without search. The enum and the
 * nullable publication id go through as given.
 */
package com.tordero.android.content_creation.domain.usecase

import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.feed.domain.model.PrivacyState

class GetUsersPublicationPrivacyUseCase(private val contentCreationRepository: ContentCreationRepository) {

    suspend operator fun invoke(page: Int, idPublication: Long?, privacyState: PrivacyState) =
        contentCreationRepository.getUsersPublicationPrivacy(page, idPublication, privacyState)
}
