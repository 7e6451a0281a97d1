/*
 * Converts a network comment into a domain comment. The HTML in its content is unescaped and
 * stripped, and the result is split into text entities. Most other fields are copied across, while
 * the edited flag, the timestamp and the reactions are converted.
 */
package com.tordero.android.feed.data.mapper

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.mapper.EntityMapper
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.feed.data.model.CommentNetModel
import com.tordero.android.feed.data.model.toDomain
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.user.data.model.toDomain

class CommentModelMapper(
    private val htmlHelper: HtmlHelper
) : EntityMapper<CommentNetModel, CommentModel>() {
    override fun map(from: CommentNetModel): CommentModel {
        // Entity extraction on the next line runs on this tag-free text, not on the raw server
        // content.
        val content = htmlHelper.unescapeAndRemoveHtmlTags(from.content)
        val contents = TextExtractor.extractAllEntities(content)
        // The edited flag is true only for the exact string "1". The timestamp goes from seconds
        // to milliseconds, so 5 becomes 5000. The same entity list is used for both the text and
        // the translation data. When mentionedUsers is null, it stays null.
        return CommentModel(
            id = from.id,
            url = from.url,
            edited = from.edited == "1",
            text = contents,
            timestamp = 1000 * from.timestampSeconds,
            reactionsCount = from.reactions.count,
            publicationId = from.publicationId,
            publisher = from.publisher.toDomain(),
            reactionsStats = from.reactions.toDomain(),
            mentionedUsers = from.mentionedUsers?.toDomain(),
            translationData = Translatable.Data(contents),
            repliesCount = from.repliesCount,
            isPinned = from.isPinned
        )
    }
}
