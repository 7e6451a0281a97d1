/*
 * Passes a mention query unchanged to the repository and returns the matching UserGeneralModel
 * list.
 */
package com.tordero.android.content_creation.domain.usecase

import com.tordero.android.content_creation.domain.repository.ContentCreationRepository

class GetMentionListUseCase(private val contentCreationRepository: ContentCreationRepository) {

        suspend operator fun invoke(query: String) = contentCreationRepository.getMentionList(query)

}
