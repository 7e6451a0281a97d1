/*
 * Converts a network comment reply into a domain reply, using the same steps as the comment
 * mapper. It keeps the id of the comment being replied to, and has no replies count or pinned
 * flag.
 */
package com.tordero.android.feed.data.mapper

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.mapper.EntityMapper
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.feed.data.model.CommentReplyNetModel
import com.tordero.android.feed.data.model.toDomain
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.user.data.model.toDomain

class CommentReplyModelMapper(
    private val htmlHelper: HtmlHelper
) : EntityMapper<CommentReplyNetModel, CommentReplyModel>() {
    override fun map(from: CommentReplyNetModel): CommentReplyModel {
        // Tags are removed before the entity extraction below, so entities come only from plain
        // text.
        val content = htmlHelper.unescapeAndRemoveHtmlTags(from.content)
        val contents = TextExtractor.extractAllEntities(content)
        // The edited flag is true only for "1". The timestamp is multiplied by 1000, so 12 seconds
        // becomes 12000 ms. The extracted entities feed both the text and the translation data. A
        // null mentionedUsers passes through as null.
        return CommentReplyModel(
            id = from.id,
            url = from.url,
            edited = from.edited == "1",
            text = contents,
            publicationId = from.publicationId,
            timestamp = 1000 * from.timestampSeconds,
            reactionsCount = from.reactions.count,
            publisher = from.publisher.toDomain(),
            reactionsStats = from.reactions.toDomain(),
            mentionedUsers = from.mentionedUsers?.toDomain(),
            translationData = Translatable.Data(contents),
            toCommentId = from.toCommentId
        )
    }
}
