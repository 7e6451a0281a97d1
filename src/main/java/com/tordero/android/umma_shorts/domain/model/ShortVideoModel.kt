/*
 * Holds one short video's data as an immutable Serializable value: its publisher, media sources,
 * counters, current reaction, privacy and translation state. Translation works through copy, so it
 * replaces the description with the translated text and leaves every other field as it was.
 */
package com.tordero.android.umma_shorts.domain.model

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.ReactionModel
import com.tordero.android.user.domain.model.BasicUserModel
import java.io.Serializable
import org.joda.time.LocalDateTime

data class ShortVideoModel(
    val id: Long,
    val idUser: Long,
    val avatarUser: String,
    val username: String,
    val publisher: BasicUserModel,
    val src: String,
    val preview: String,
    val url: String,
    val viewsCount: Int,
    val dateCreate: LocalDateTime,
    val description: String,
    val isFavorite: Boolean,
    val countComment: Int,
    val commentsState: PublicationModel.CommentsState,
    val countShare: Int,
    val countReactions: Int,
    val myReaction: ReactionModel?,
    val privacyState: PrivacyState,
    override val translationData: Translatable.Data,
) : Serializable, Translatable<ShortVideoModel> {
    /**
     * Returns a copy in which only description and translationData change. The untranslated text
     * is therefore no longer held in the result's description.
     */
    override fun updateTranslationState(
        displayText: TextWithEntities,
        translationData: Translatable.Data,
    ): ShortVideoModel = copy(
        description = displayText.text,
        translationData = translationData,
    )
}
