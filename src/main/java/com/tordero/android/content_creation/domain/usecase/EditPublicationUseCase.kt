/*
 * Forwards a publication edit to the repository unchanged and returns the PublicationModel it
 * yields. The edit carries new text, a privacy state and the user ids for that privacy. It adds no
 * checks or mapping of its own.
 */
package com.tordero.android.content_creation.domain.usecase

import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class EditPublicationUseCase(private val contentCreationRepository: ContentCreationRepository) {

    suspend operator fun invoke(
        publicationId: Long,
        newText: String,
        privacyState: PrivacyState,
        privacyUsersIds: List<Long>
    ): PublicationModel = contentCreationRepository.editPublication(publicationId, newText, privacyState, privacyUsersIds)
}
