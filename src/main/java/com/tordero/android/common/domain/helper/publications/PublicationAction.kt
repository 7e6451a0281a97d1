package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.model.PublicationModel

/**
 * Sealed, so a when over actions covers all subclasses without else.
 */
sealed class PublicationAction(val publication: PublicationModel) {

    class Report(publication: PublicationModel) : PublicationAction(publication)
    class Favorite(publication: PublicationModel) : PublicationAction(publication)
    class Hide(publication: PublicationModel) : PublicationAction(publication)
    class CopyLink(publication: PublicationModel) : PublicationAction(publication) {
        /**
         * Read from the publication on every access rather than stored at construction.
         */
        val url: String
            get() = publication.url
    }

    class Update(publication: PublicationModel) : PublicationAction(publication)
    class Delete(publication: PublicationModel) : PublicationAction(publication)

}
