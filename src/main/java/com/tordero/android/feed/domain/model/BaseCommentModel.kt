/*
 * Abstract comment contract that CommentModel fills in. Every field is supplied by the subclass,
 * and Translatable obliges each implementation to return a BaseCommentModel when its translation
 * state changes.
 */
package com.tordero.android.feed.domain.model

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.user.domain.model.SimpleUserModel
import com.tordero.android.user.domain.model.UserModel
import java.io.Serializable

abstract class BaseCommentModel : Serializable, Translatable<BaseCommentModel> {
    abstract val id: Long
    abstract val url: String
    abstract val edited: Boolean
    abstract val text: TextWithEntities
    abstract val timestamp: Long
    abstract val reactionsCount: Int
    abstract val publicationId: Long
    abstract val publisher: UserModel
    abstract val reactionsStats: ReactionsStats
    /**
     * Nullable, so a comment with no mention data is distinct from one with an empty list.
     */
    abstract val mentionedUsers: List<SimpleUserModel>?
}
