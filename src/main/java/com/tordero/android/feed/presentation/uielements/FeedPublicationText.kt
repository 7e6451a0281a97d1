/*
 * Renders a publication's text with a line limit and adds a tappable "read more" label when the
 * text does not fit. Text with no entities goes to a plain Text. Otherwise a private composable
 * builds an annotated string that colors each entity range and sends taps to the entity callback
 * or the general text callback. Overflow is checked by measuring the raw text against the parent's
 * constraints, separately from the rendered composable. A preview at the end shows long,
 * selectable text full of '#' words.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.presentation.design_system.text.MaterialClickableText
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.TextWithEntitiesUiModel
import com.tordero.android.core.presentation.util.text.addTextEntityAnnotation
import com.tordero.android.core.presentation.util.text.toTextWithEntities

@Composable
fun FeedPublicationText(
    publicationText: TextWithEntitiesUiModel,
    onTextClick: () -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onReadMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelectable: Boolean = false,
    maxLines: Int = 12,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
) {
    // The measurer is remembered across recompositions, so the overflow check below can reuse it
    // instead of creating a new one on every pass.
    val textMeasurer = rememberTextMeasurer()

    // The branch is chosen once, and the resulting lambda is invoked in both the selectable and
    // non-selectable paths below, so they render identical content.
    val textContent: @Composable () -> Unit = if (publicationText.entities.isEmpty()) {
        {
            Text(
                text = publicationText.text,
                style = style,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
            )
        }
    } else {
        {
            ClickablePublicationText(
                publicationText = publicationText,
                style = style,
                maxLines = maxLines,
                onTextClick = onTextClick,
                onTextEntityClick = onTextEntityClick,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    // BoxWithConstraints exposes the incoming constraints, which the measurement needs to wrap
    // lines at the same width the text will actually get.
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // Measures the text within the available space to decide whether "read more" is shown
        val isOverflow = textMeasurer.measure(
            text = publicationText.text,
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            constraints = constraints
        )
            .hasVisualOverflow
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Only the text is wrapped in SelectionContainer, so the "read more" label stays
            // outside the selectable area.
            if (isSelectable) {
                SelectionContainer {
                    textContent()
                }
            } else {
                textContent()
            }
            // The measured string lacks the entity spans, but those spans only change color, which
            // does not affect line breaking. For example, with maxLines = 12, text that wraps to
            // 15 lines exceeds the limit, hasVisualOverflow is true, and the label appears.
            if (isOverflow) {
                Spacer(
                    modifier = Modifier.height(6.dp)
                )
                // The label's style is fixed to bodyMedium in the primary color rather than
                // following the style parameter.
                Text(
                    text = stringResource(R.string.feed_publication_read_more),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium,
                    ),
                    modifier = Modifier
                        .clickable(onClick = onReadMoreClick)
                        .padding(vertical = 4.dp),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
private fun ClickablePublicationText(
    publicationText: TextWithEntitiesUiModel,
    style: TextStyle,
    maxLines: Int,
    onTextClick: () -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textEntitySpanColor: Color = MaterialTheme.colorScheme.tertiary,
) {
    // Keyed on the model and the span color, so the annotated string is rebuilt only when one of
    // these changes, not on every recomposition.
    val text = remember(publicationText, textEntitySpanColor) {
        buildAnnotatedString {
            append(publicationText.text)
            // Entity start and end are character indices into publicationText.text. Each entity
            // gets an annotation, later read back by tag and item, plus a color span over the same
            // range.
            publicationText.entities.forEach { entity ->
                addTextEntityAnnotation(entity)
                addStyle(
                    style = SpanStyle(color = textEntitySpanColor),
                    start = entity.start,
                    end = entity.end,
                )
            }
        }
    }

    // The click lambda is remembered with the text and both callbacks as keys, so it always reads
    // the current annotations and invokes the latest callbacks.
    MaterialClickableText(
        text = text,
        modifier = modifier,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
        onClick = remember(text, onTextClick, onTextEntityClick) {
            { offset: Int ->
                val annotation = text.getStringAnnotations(
                    start = offset,
                    end = offset,
                ).firstOrNull()

                // Only the first annotation covering the tapped offset is used. A tap outside
                // every entity range falls through to the general text callback.
                if (annotation == null) {
                    onTextClick()
                } else {
                    // The tag is converted with valueOf, which throws if the tag is not the exact
                    // name of an Entity.Type constant. Every string annotation in this text must
                    // therefore use such a name as its tag, with the entity value stored as the
                    // item.
                    onTextEntityClick(
                        TextEntity(
                            value = annotation.item,
                            type = TextExtractor.Entity.Type.valueOf(
                                annotation.tag,
                            )
                        )
                    )
                }
            }
        },
    )
}

@Preview
@Composable
private fun FeedPublicationTextPreview() {
    PreviewTordeRoTheme {
        // isSelectable is true here, so the preview exercises the SelectionContainer path with
        // text long enough to trigger the "read more" label.
        FeedPublicationText(
            publicationText = (
                "Знайти свій смисл у цьому всьому — це і є мета. Підприєце " +
                    " #людина #бог #смисл у цьому #всьому #знайти #свій #смисл " +
                    "у цьому #всьому #знайти #свій #смисл у цьому #всьому #людина " +
                    "#бог #смисл у цьому #всьому #знайти #свій #смисл у цьому " +
                    "#всьому #знайти #свій #смисл у цьому #всьому"
                ).toTextWithEntities(),
            onTextClick = {},
            onTextEntityClick = {},
            onReadMoreClick = {},
            isSelectable = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}
