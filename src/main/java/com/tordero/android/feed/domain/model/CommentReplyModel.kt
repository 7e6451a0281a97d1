/*
 * Holds one reply to a comment, adding toCommentId, the id of the comment it answers, to the
 * fields it overrides from BaseCommentModel.
 */
package com.tordero.android.feed.domain.model

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.user.domain.model.SimpleUserModel
import com.tordero.android.user.domain.model.UserModel

data class CommentReplyModel(
    override val id: Long,
    override val url: String,
    override val edited: Boolean,
    override val text: TextWithEntities,
    override val timestamp: Long,
    override val reactionsCount: Int,
    override val publicationId: Long,
    override val publisher: UserModel,
    override val reactionsStats: ReactionsStats,
    override val mentionedUsers: List<SimpleUserModel>?,
    override val translationData: Translatable.Data,
    val toCommentId: Long
) : BaseCommentModel() {

    /**
     * Only text and translationData change in the returned copy, so id, reactions, publisher and
     * toCommentId survive a translation switch, and the receiver itself is not modified.
     */
    override fun updateTranslationState(
        displayText: TextWithEntities,
        translationData: Translatable.Data
    ): BaseCommentModel =
        copy(
            text = displayText,
            translationData = translationData
        )

}
