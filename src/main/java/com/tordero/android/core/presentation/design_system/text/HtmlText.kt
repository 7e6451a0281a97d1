/*
 * Renders an HTML string as Compose text that responds to taps on links. HtmlCompat parses the
 * HTML into an Android Spanned, whose plain text is copied into an AnnotatedString. Each platform
 * span is then turned into a Compose style or URL annotation over the same character range. URL
 * spans get both an annotation and the caller's urlSpanStyle, a fixed set of formatting spans
 * become styles, and every other span is dropped. A tap looks up the URL annotation at the tapped
 * offset and passes its URL to onUrlClick.
 */
package com.tordero.android.core.presentation.design_system.text

import android.graphics.Typeface
import android.text.ParcelableSpan
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(
    html: String,
    onUrlClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    urlSpanStyle: SpanStyle = SpanStyle(
        color = MaterialTheme.colorScheme.tertiary
    ),
    htmlFlags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat
        .FROM_HTML_SEPARATOR_LINE_BREAK_LIST or HtmlCompat
        .FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or HtmlCompat
        .FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
) {
    // A style with no color set (Color.Unspecified) falls back to the ambient content color, so
    // unstyled text still follows the surrounding theme.
    val textColor = style.color.takeOrElse {
        LocalContentColor.current
    }

    val mergedStyle = style.merge(TextStyle(color = textColor))

    val annotatedString = buildAnnotatedString {
        appendHtml(
            html = html,
            htmlFlags = htmlFlags,
            urlSpanStyle = urlSpanStyle
        )
    }

    // The click handler reads the URL annotations, not the link styling, so only text added
    // through handleUrlSpan reacts to taps.
    ClickableText(
        text = annotatedString,
        style = mergedStyle,
        modifier = modifier,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = { offset ->
            annotatedString.getUrlAnnotations(offset, offset)
                .firstOrNull()?.let { result ->
                    onUrlClick(result.item.url)
                }
        }
    )
}

/**
 * Assumes the builder is empty on entry, because span offsets from the Spanned are reused as
 * builder offsets without shifting. Content appended earlier would misplace every style and link.
 */
private fun AnnotatedString.Builder.appendHtml(
    html: String,
    urlSpanStyle: SpanStyle,
    htmlFlags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT or
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
) {
    val spanned = HtmlCompat.fromHtml(
        html,
        htmlFlags
    )
    // The text must be appended before the styles are added, since addStyle and addUrlAnnotation
    // refer to ranges inside text that is already there.
    append(spanned)
    // Asking for Any returns spans of every type, and the loop below filters them.
    val spans = spanned.getSpans(
        0,
        spanned.length,
        Any::class.java
    )

    // URLSpan is itself a ParcelableSpan, so it must be checked first. Otherwise it would reach
    // handleSpan, match no branch and lose its link.
    spans.forEach { span ->
        if (span is URLSpan) {
            handleUrlSpan(
                span = span,
                spanned = spanned,
                style = urlSpanStyle
            )
        } else if (span is ParcelableSpan) {
            handleSpan(
                span = span,
                spanned = spanned
            )
        }
    }
}

private fun AnnotatedString.Builder.handleUrlSpan(
    span: URLSpan,
    spanned: Spanned,
    style: SpanStyle
) {
    val start = spanned.getSpanStart(span)
    val end = spanned.getSpanEnd(span)
    // The annotation makes the range clickable, and the style that follows only changes its look.
    addUrlAnnotation(
        urlAnnotation = UrlAnnotation(span.url),
        start = start,
        end = end
    )
    addStyle(
        style = style,
        start = start,
        end = end
    )
}

private fun AnnotatedString.Builder.handleSpan(
    span: ParcelableSpan,
    spanned: Spanned
){
    // Overlapping spans are added one by one and stack. For example, "<b><i>x</i></b>" yields a
    // BOLD and an ITALIC StyleSpan over "x", giving bold italic text.
    val spanStyle = when (span) {
        is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
        is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
        is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
        is SubscriptSpan -> SpanStyle(baselineShift = BaselineShift.Subscript)
        is SuperscriptSpan -> SpanStyle(baselineShift = BaselineShift.Superscript)
        is StyleSpan -> when (span.style) {
            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            Typeface.BOLD_ITALIC -> SpanStyle(
                fontStyle = FontStyle.Italic, fontWeight = FontWeight.Bold
            )
            else -> null
        }
        else -> null
    }
    // A null style marks an unsupported span, which is skipped, so its text shows up unstyled.
    spanStyle?.let {
        addStyle(style = it, start = spanned.getSpanStart(span), end = spanned.getSpanEnd(span))
    }
}
