/*
 * Holds display text with the TextExtractor entities found in it; EMPTY has empty text and no
 * entities.
 */
package com.tordero.android.core.presentation.util.text

import com.tordero.android.core.domain.util.text.TextExtractor

data class TextWithEntitiesUiModel(
    val text: String,
    val entities: List<TextExtractor.Entity>
) {
    companion object {
        val EMPTY = TextWithEntitiesUiModel(text = "", entities = emptyList())
    }
}
