/*
 * Turns a tap position on laid-out comment text into a text entity callback by mapping the offset
 * to a character index and building the entity from the first string annotation there.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.presentation.util.text.TextEntity

private class CommentTextEntityClick(
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val annotatedText: AnnotatedString,
    private val onTextEntityClick: (TextEntity) -> Unit,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Does nothing until a layout result is stored, so taps before the first layout are
        // dropped.
        layoutResult.value?.apply {
            // Start and end are the same index, so only annotations covering that character match;
            // the tag must equal a Type constant name, or valueOf throws.
            annotatedText
                .getStringAnnotations(getOffsetForPosition(offset), getOffsetForPosition(offset))
                .firstOrNull()?.also { result ->
                    onTextEntityClick(
                        TextEntity(
                            value = result.item,
                            type = TextExtractor.Entity.Type.valueOf(result.tag)
                        )
                    )
                }
        }
    }
}
