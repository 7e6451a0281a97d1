/*
 * Concrete comment that supplies every BaseCommentModel field, including the translation data, and
 * adds a reply count and a pinned flag. As a data class, it is changed only through copies.
 */
package com.tordero.android.feed.domain.model

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.user.domain.model.SimpleUserModel
import com.tordero.android.user.domain.model.UserModel

data class CommentModel(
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
        val repliesCount: Int,
        val isPinned: Boolean
) : BaseCommentModel() {
    /**
     * Returns a copy that replaces the shown text with displayText and stores the new translation
     * data together, leaving the receiver untouched. Callers must keep the returned object.
     */
    override fun updateTranslationState(
        displayText: TextWithEntities,
        translationData: Translatable.Data
    ): BaseCommentModel {
        return copy(
            text = displayText,
            translationData = translationData
        )
    }
}
