/*
 * Pairs an entity's string value with its TextExtractor type, the input TextEmbeddedUrlHandler
 * takes.
 */
package com.tordero.android.core.presentation.util.text

import com.tordero.android.core.domain.util.text.TextExtractor

data class TextEntity(
    val value: String,
    val type: TextExtractor.Entity.Type
)
