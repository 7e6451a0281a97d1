package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.model.PublicationModel

/**
 * Sealed, so a when over actions covers all subclasses without else.
 */
sealed class PublicationAction(val publication: PublicationModel) {

    open class Report(publication: PublicationModel) : PublicationAction(publication)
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

    /**
     * Results of the optimistic actions of PublicationActionsExecuter. The sender already shows the
     * change (its onPreExecute ran first), so these carry the publication the action was about and
     * receivers treat them like Report: nothing more to change in a list.
     */
    class UpdateFavoriteState(publication: PublicationModel) : Report(publication)
    class UpdatePrivacyState(publication: PublicationModel) : Report(publication)
    class AddPrivacyStateUsers(publication: PublicationModel) : Report(publication)
    class UpdateCommentsState(publication: PublicationModel) : Report(publication)
    class UpdateReaction(publication: PublicationModel) : Report(publication)
    class UpdatePinState(publication: PublicationModel) : Report(publication)

    /**
     * A failed action; the event that carries it has the same error, so receivers that skip
     * errors never look at it.
     */
    class ReportActionError(publication: PublicationModel, val error: Throwable) : Report(publication)
}
