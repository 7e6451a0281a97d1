/*
 * Renders a comment text input with a send or confirm button and an optional edit-mode banner
 * above it. The caller owns the TextFieldValue. Each edit is forwarded through onValueChange only
 * while the text stays within the character limit; otherwise the input row shakes. When
 * isInEditMode becomes true, a LaunchedEffect focuses the field and opens the keyboard, and the
 * button then calls onEditCommentClick instead of onCreateCommentClick. While isSendingComment is
 * true, the button is disabled and shows a spinner. The banner appears only in edit mode with
 * non-null old text, and a tap on its end area calls onCancelEditingClick.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.animation.rememberShakeAnimationState
import com.tordero.android.core.presentation.design_system.animation.shakeAnimation
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * Default cap on visible lines; past this count BasicTextField scrolls its content instead of
 * growing taller.
 */
private const val DefaultCommentInputFieldMaxLines = 7
/**
 * Character limit checked in onValueChange: a value of exactly 2000 characters is accepted, while
 * one of 2001 is rejected.
 */
private const val MaxCommentTextSize = 2000

/**
 * Stateless field: the caller must store the value passed to onValueChange and pass it back as
 * value, otherwise typing shows no change.
 */
@Composable
fun CommentInputField(
    value: TextFieldValue,
    isSendingComment: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onCreateCommentClick: () -> Unit,
    modifier: Modifier = Modifier,
    onEditCommentClick: () -> Unit = {},
    onCancelEditingClick: () -> Unit = {},
    oldCommentText: String? = null,
    isInEditMode: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    maxLines: Int = DefaultCommentInputFieldMaxLines
) {
    val primary = MaterialTheme.colorScheme.primary
    // Keyed on primary, so a new brush is built only when the theme's primary color changes.
    val cursorBrush = remember(primary) { SolidColor(primary) }

    // An Unspecified style color falls back to the ambient content color; merging it in gives
    // BasicTextField an explicit color, since BasicTextField itself does not read
    // LocalContentColor.
    val resolvedTextColor =
        textStyle.color.takeOrElse { LocalContentColor.current }
    val mergedTextStyle = textStyle.merge(TextStyle(color = resolvedTextColor))

    val shakeState = rememberShakeAnimationState()
    // Remembered so the same requester stays attached across recompositions; requestFocus in the
    // effect below runs after composition, once the modifier has attached it.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs on first composition and again whenever the flag changes, but acts only when the flag
    // is true; leaving edit mode neither clears focus nor hides the keyboard. The keyboard
    // controller can be null, hence the safe call.
    LaunchedEffect(isInEditMode) {
        if (isInEditMode) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    Column(
        modifier = modifier
    ) {
        // Both conditions are needed for the banner; in edit mode with null old text, the banner
        // is hidden but the button still shows the check icon and calls the edit callback.
        if (isInEditMode && oldCommentText != null) {
            CommentEditModeIndicator(
                text = oldCommentText,
                onClick = onCancelEditingClick,
            )
        }

        // The shake modifier wraps the whole row, so the text field and the button move together.
        Row(
            modifier = Modifier
                .shakeAnimation(shakeState)
                .background(MaterialTheme.colorScheme.surface)
        ) {
            BasicTextField(
                value = value,
                onValueChange = {
                    // Over-long input is rejected and the field shakes instead
                    if (it.text.length > MaxCommentTextSize) {
                        // The whole change is dropped rather than trimmed: pasting 20 characters
                        // into 1990 existing ones leaves the old text unchanged instead of cutting
                        // the result to 2000.
                        shakeState.shake()
                    } else {
                        onValueChange(it)
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                textStyle = mergedTextStyle,
                maxLines = maxLines,
                cursorBrush = cursorBrush,
                decorationBox = {
                    val interactionSource = remember {
                        // Created once and local to the decoration box; the BasicTextField above
                        // is not given this source.
                        MutableInteractionSource()
                    }
                    TextFieldDefaults.DecorationBox(
                        value = value.text,
                        innerTextField = it,
                        enabled = true,
                        singleLine = false,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        placeholder = {
                            Text(
                                text = stringResource(R.string.comments_your_comment_field),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = textStyle,
                            )
                        },
                        container = {}
                    )
                },
            )

            // Bottom alignment keeps the button level with the last line as the field grows toward
            // maxLines.
            SendCommentButton(
                isEditing = isInEditMode,
                isLoading = isSendingComment,
                onClick = {
                    if (isInEditMode) {
                        onEditCommentClick()
                    } else {
                        onCreateCommentClick()
                    }
                },
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(vertical = 12.dp)
                    .padding(start = 10.dp, end = 16.dp)
                    .size(28.dp),
            )
        }
    }
}

/**
 * Loading takes precedence over editing: with isLoading and isEditing both true, the button shows
 * the spinner and is disabled, so repeated taps during a send do not call onClick.
 */
@Composable
private fun SendCommentButton(
    isEditing: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FilledIconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = !isLoading,
        shape = AppShapes.RoundedCornerShape8
    ) {
        if (isLoading) {
            // Sized to half the button and drawn in the surface color, while the icons below take
            // 60% of the button.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize(0.5f),
                color = MaterialTheme.colorScheme.surface,
                strokeWidth = 2.dp,
            )
        } else if (isEditing) {
            Icon(
                painter = painterResource(id = R.drawable.nic_check),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.6f),
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.nic_send),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.6f),
            )
        }
    }
}

/**
 * Banner showing a pencil icon, a 2dp primary-colored bar, and a column with the title and the old
 * comment text; an IconButton overlaid at the end carries onClick.
 */
@Composable
private fun CommentEditModeIndicator(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val textStyle = MaterialTheme.typography.labelMedium
    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // Fixed 50dp height, which the vertical bar fills through fillMaxHeight.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.nic_edit_pencil),
                contentDescription = stringResource(R.string.comments_deleted_comment_edit_comment_title),
                modifier = Modifier
                    .padding(start = 10.dp, end = 8.dp)
                    .size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .background(MaterialTheme.colorScheme.primary)
            )
            // The 40dp end padding keeps the text away from the right side, where the IconButton
            // is overlaid.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .fillMaxSize()
                    .padding(start = 18.dp, end = 40.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.comments_deleted_comment_edit_comment_title),
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    minLines = 1,
                    style = textStyle
                )
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    overflow = TextOverflow.Ellipsis,
                    minLines = 1,
                    style = textStyle
                )
            }
        }

        // Placed after the Row in the Box, so it draws on top at the end and receives taps there;
        // this is the only place onCancelEditingClick is invoked.
        IconButton(
            onClick = onClick,
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
        }
    }
}

@Preview
@Composable
private fun CommentInputFieldPreview() {
    PreviewTordeRoTheme {

    }
}
