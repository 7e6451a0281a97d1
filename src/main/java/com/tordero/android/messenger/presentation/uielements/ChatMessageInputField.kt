/*
 * A chat message input that wraps BasicTextField in the Material 3 DecorationBox. The
 * DecorationBox supplies the "Message" placeholder and the inner padding, but draws no container.
 * Text state is hoisted: the caller owns value, stores each edit it receives through
 * onValueChange, and uses focusRequester to move keyboard focus into the field. A preview places
 * the field at the bottom of a surface-colored screen.
 */
package com.tordero.android.messenger.presentation.uielements

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * Renders exactly the value it is given, so if the caller ignores onValueChange, typing shows no
 * change. maxLines (7 by default) caps how far the field grows before its text scrolls inside it.
 */
@Composable
fun ChatMessageInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    maxLines: Int = 7,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge
) {
    val primaryColor = MaterialTheme.colorScheme.primary
    // Keying remember on primaryColor rebuilds the cursor brush only when the theme's primary
    // color changes, not on every recomposition.
    val cursorBrush = remember(primaryColor) { SolidColor(primaryColor) }

    // Falls back to the theme's onSurface color when the style leaves the color unspecified
    val baseStyle =
        textStyle.merge(TextStyle(color = textStyle.color.takeOrElse { MaterialTheme.colorScheme.onSurface }))

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Focus requests from the caller land on this field because the focusRequester modifier is
        // attached to the BasicTextField itself, not the outer Box.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            textStyle = baseStyle,
            modifier = Modifier
                .align(Alignment.Center)
                .focusRequester(focusRequester)
                .fillMaxWidth(),
            maxLines = maxLines,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                val interactionSource = remember { MutableInteractionSource() }
                TextFieldDefaults.DecorationBox(
                    value = value.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = { Text(text = "Message") },
                    contentPadding = PaddingValues(all = TextPadding),
                    container = {}
                )
            }
        )
    }
}

/**
 * The preview uses the light (non-night) theme with a background so the placeholder and text
 * colors can be checked.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun ChatMessageInputFieldReplyPreview() =
    PreviewTordeRoTheme {
        // rememberSaveable keeps the typed preview text across recreation, storing only the plain
        // string.
        var text by rememberSaveable { mutableStateOf("") }

        // BottomCenter pins the field to the bottom edge, as it would sit under a message list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.BottomCenter
        ) {


            ChatMessageInputField(
                value = TextFieldValue(text),
                onValueChange = { text = it.text },
                enabled = true,
                focusRequester = remember { FocusRequester() }
            )
        }
    }

/**
 * Applied on all four sides inside the decoration box, between the text and the field's edges.
 */
private val TextPadding = 5.dp
