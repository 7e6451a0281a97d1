/*
 * Defines the actions a short video can go through, each carrying the video it applies to. Update
 * is tagged by a Type. The result classes at the end subclass Update, Favorite or View, so a
 * receiver matching on those open classes also catches the results, with Type telling the Update
 * ones apart.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

sealed class ShortVideoAction(val shortVideo: ShortVideoModel) {

    /**
     * Open so the result classes can extend it, and receivers can branch on type rather than on
     * the subclass.
     */
    open class Update(shortVideo: ShortVideoModel, val type: Type) : ShortVideoAction(shortVideo) {
        enum class Type {
            Privacy, PrivacyUsers, CommentsState, Description, Reaction
        }
    }

    open class View(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    open class Favorite(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Download(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class CopyLink(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo) {
        /**
         * Read from the carried video on each access, not stored.
         */
        val url: String
            get() = this.shortVideo.url
    }

    class Hide(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Report(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Delete(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    /**
     * Results of ShortVideoActionExecuter: each carries the updated short video (the use case
     * result, or the original one on failure) and the one the action started from, and is the
     * Update, Favorite or View its receivers already handle.
     */
    class UpdatePrivacyState(val oldShortVideo: ShortVideoModel, updatedShortVideo: ShortVideoModel) :
        Update(updatedShortVideo, Type.Privacy)

    class AddPrivacyStateUsers(val oldShortVideo: ShortVideoModel, updatedShortVideo: ShortVideoModel) :
        Update(updatedShortVideo, Type.PrivacyUsers)

    class UpdateCommentsState(val oldShortVideo: ShortVideoModel, updatedShortVideo: ShortVideoModel) :
        Update(updatedShortVideo, Type.CommentsState)

    class UpdateDescription(val oldShortVideo: ShortVideoModel, updatedShortVideo: ShortVideoModel) :
        Update(updatedShortVideo, Type.Description)

    class UpdateReactionState(val oldShortVideo: ShortVideoModel, updatedShortVideo: ShortVideoModel) :
        Update(updatedShortVideo, Type.Reaction)

    /**
     * Extends Favorite rather than Update, so it carries no Type.
     */
    class UpdateFavoriteState(val oldShortVideo: ShortVideoModel, updatedShortVideo: ShortVideoModel) :
        Favorite(updatedShortVideo)

    /**
     * Adds no fields, so a receiver of View sees it as a plain View carrying the same video.
     */
    class SendView(shortVideo: ShortVideoModel) : View(shortVideo)
}
