/*
 * Pairs scanned text with the entities found in it, serializable together.
 */
package com.tordero.android.core.domain.util.text

import java.io.Serializable

data class TextWithEntities(
    val text: String,
    val entities: List<TextExtractor.Entity>,
) : Serializable
