/*
 * Bridges extracted text entities into Compose: URL, mention and hashtag entities become string
 * annotations on an AnnotatedString, and domain TextWithEntities values map to the UI model.
 */
@file:JvmName("TextWithEntitiesUiModelKt")

package com.tordero.android.core.presentation.util.text

import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.domain.util.text.TextWithEntities

fun AnnotatedString.Builder.addTextEntityAnnotation(entity: TextExtractor.Entity) {
    when (entity.type) {
        TextExtractor.Entity.Type.Url,
        TextExtractor.Entity.Type.Mention,
        TextExtractor.Entity.Type.Hashtag -> {
            // The tag is the type's enum name and the annotation its value over start to end, so
            // readers of the annotation recover both type and value for that range.
            addStringAnnotation(
                tag = entity.type.name,
                annotation = entity.value,
                start = entity.start,
                end = entity.end
            )
        }
        else -> {}
    }
}

fun TextWithEntities.toUiModel(): TextWithEntitiesUiModel {
    return TextWithEntitiesUiModel(
        text = text,
        entities = entities
    )
}

/** The text with the URLs, mentions and hashtags TextExtractor finds in it. */
fun String.toTextWithEntities(): TextWithEntitiesUiModel = TextExtractor.extractAllEntities(this).toUiModel()
