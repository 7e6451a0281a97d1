/*
 * Renders a numbered paragraph as a Row with the formatted number and a trailing period on the
 * left, the content to its right, top-aligned and separated by numberSpacing. One overload builds
 * the content from an optional title and a body string, styling the number and title alike when a
 * title is given. The other takes any composable content in the RowScope and styles only the
 * number.
 */
package com.tordero.android.core.presentation.design_system.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.util.LocalizationHelper

@Composable
fun NumberedTextParagraph(
    number: Int,
    title: String?,
    body: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    titleSpanStyle: SpanStyle = SpanStyle(fontWeight = FontWeight.SemiBold),
    numberSpacing: Dp = 4.dp
) {
    // The label is cached per number, so formatting reruns only when number changes, giving the
    // formatted number followed by a period.
    val numberText = remember(number) {
        LocalizationHelper.numberFormat.format(number) + "."
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(numberSpacing),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = buildAnnotatedString {
                // The number takes the title span style only when a title exists, so it matches
                // the title; with a null title it stays in the plain style.
                if (title != null) {
                    withStyle(titleSpanStyle) {
                        append(numberText)
                    }
                } else {
                    append(numberText)
                }
            },
            style = style
        )
        Text(
            text = buildAnnotatedString {
                if (title != null) {
                    withStyle(titleSpanStyle) {
                        // The trailing space keeps title and body in one text, so they wrap as a
                        // single paragraph.
                        append(title + " ")
                    }
                }
                append(body)
            },
            style = style
        )
    }
}

@Composable
fun NumberedTextParagraph(
    number: Int,
    modifier: Modifier = Modifier,
    numberStyle: TextStyle = LocalTextStyle.current,
    numberSpacing: Dp = 4.dp,
    text: @Composable RowScope.() -> Unit
) {
    val numberText = remember(number) {
        LocalizationHelper.numberFormat.format(number) + "."
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(numberSpacing),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = numberText,
            style = numberStyle
        )

        // Every child the content emits is a Row child, so spacedBy puts numberSpacing between
        // each of them, not only after the number.
        text()
    }
}
