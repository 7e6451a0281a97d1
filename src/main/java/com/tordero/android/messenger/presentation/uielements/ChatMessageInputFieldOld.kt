/*
 * Renders a chat message composer: a multi-line text field that grows with its content, beside a
 * small send button. The text state is hoisted, so the caller passes in the current TextFieldValue
 * and gets each edit back through onValueChange. Send taps go straight to onSendClick; the text is
 * not checked first. When the style gives no text color, the field falls back to the ambient
 * content color.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * Default for maxLines: the field grows up to seven lines, and past that it scrolls instead of
 * getting taller.
 */
private const val DefaultMessageInputFieldMaxLines: Int = 7

@Suppress("LongMethod")
@Deprecated("Deprecated in favor of ChatMessageInputField")
@Composable
fun ChatMessageInputFieldOld(
  value: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  onSendClick: () -> Unit,
  modifier: Modifier = Modifier,
  textStyle: TextStyle = LocalTextStyle.current,
  maxLines: Int = DefaultMessageInputFieldMaxLines
) {
  val cursorColor = MaterialTheme.colorScheme.primary
  // Keyed on the theme's primary color, so the brush is only rebuilt when that color changes, not
  // on every recomposition.
  val cursorBrush =
    remember(cursorColor) {
      SolidColor(cursorColor)
    }
  // takeOrElse replaces only Color.Unspecified. A default LocalTextStyle with no color therefore
  // ends up using LocalContentColor.
  val textColor =
    textStyle.color.takeOrElse {
      LocalContentColor.current
    }
  // In merge, the argument's specified values win, so only the color changes and every other
  // attribute of textStyle stays the same.
  val mergedTextStyle =
    textStyle.merge(TextStyle(color = textColor))

  Row(
    modifier = modifier.background(MaterialTheme.colorScheme.surface),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // weight(1f) gives the field all the row width left after the button is measured.
    BasicTextField(
      value = value,
      onValueChange = onValueChange,
      modifier = Modifier.weight(1f),
      textStyle = mergedTextStyle,
      singleLine = false,
      maxLines = maxLines,
      cursorBrush = cursorBrush,
      decorationBox = { innerTextField ->
        TextFieldDefaults.DecorationBox(
          value = value.text,
          innerTextField = innerTextField,
          enabled = true,
          singleLine = false,
          visualTransformation = VisualTransformation.None,
          interactionSource = remember { MutableInteractionSource() },
          placeholder = {
            Text(
              stringResource(R.string.input_text_message),
              maxLines = 1,
              overflow = TextOverflow.Ellipsis
            )
          },
          container = { }
        )
      }
    )
    // Bottom alignment keeps the button level with the last line as the field grows. The padding
    // comes before size, so the 28dp button takes up 10+28+16 = 54dp of width and 12+28+12 = 52dp
    // of height.
    SendMessageButton(
      onClick = onSendClick,
      modifier = Modifier
        .align(Alignment.Bottom)
        .padding(horizontal = 0.dp, vertical = 12.dp)
        .padding(start = 10.dp, end = 16.dp)
        .size(28.dp)
    )
  }
}

/**
 * Filled icon button using a shared app shape. The content description gives screen readers a
 * label for the icon.
 */
@Composable
private fun SendMessageButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  FilledIconButton(
    modifier = modifier,
    onClick = onClick,
    shape = AppShapes.RoundedCornerShape8
  ) {
    Icon(
      painter = painterResource(id = R.drawable.ic_arrow_upward_24dp),
      contentDescription = stringResource(
        id = R.string.input_message_send_button_description
      )
    )
  }
}
