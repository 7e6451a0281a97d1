package com.tordero.android.core.presentation.design_system.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * A clickable text (the click gives the character offset) that, like Material3's Text, takes its style from
 * LocalTextStyle and its colour, when the style has none, from LocalContentColor.
 */
@Composable
fun MaterialClickableText(
    text: AnnotatedString,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    val color = style.color.takeOrElse { LocalContentColor.current }
    ClickableText(
        text = text,
        modifier = modifier,
        style = style.merge(TextStyle(color = color)),
        overflow = overflow,
        maxLines = maxLines,
        onClick = onClick,
    )
}
