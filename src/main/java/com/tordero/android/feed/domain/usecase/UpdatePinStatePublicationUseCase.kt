package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository

class UpdatePinStatePublicationUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(
        publication: PublicationModel,
        isPin: Boolean
    ): PublicationModel {
        // Only publication.id is sent. isPin true sends the unpin action and false sends the pin
        // action.
        return feedRepository.updatePinStatePublication(
            publicationId = publication.id,
            action = if (isPin) UNPIN_PUBLICATION_ACTION else PIN_PUBLICATION_ACTION
        )
    }

    companion object {
        private const val PIN_PUBLICATION_ACTION = "pin"
        private const val UNPIN_PUBLICATION_ACTION = "unpin"
    }
}
