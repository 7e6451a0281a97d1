/*
 * Renders a chat text message inside BasicMessage, underlining its text entities and sending taps
 * either to an entity handler or to a plain click handler. An annotated string is built from the
 * text and its entities. The Text reports its layout and position, and the bubble reports its own
 * position, into remembered state. On a tap, that state converts the tap point from bubble space
 * to a character offset, which is then matched against the string's annotations. Long presses go
 * only to onLongClick.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.TextWithEntitiesUiModel
import com.tordero.android.core.presentation.util.text.addTextEntityAnnotation
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.MessageAuthorModel
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.messenger.presentation.chat.ChatUiItem
import com.tordero.android.messenger.presentation.util.getTextualDescription

/**
 * Only an underline is set, so entity spans keep the text's own color from the Text style.
 */
private val TextEntitySpanStyle = SpanStyle(
    textDecoration = TextDecoration.Underline
)

@Suppress("LongParameterList")
@Composable
fun TextMessage(
    message: ChatUiItem.TextMessage,
    modifier: Modifier = Modifier,
    textEntitySpanColor: Color = MaterialTheme.colorScheme.tertiary,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onTextEntityClick: ((entity: TextEntity) -> Unit)? = null,
) {
    val context = LocalContext.current
    // Written by onTextLayout and read only inside the tap handler; it stays null until the first
    // layout pass, and until then taps fall back to onClick.
    val textLayoutResult: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }
    // Layout coordinates of the Text itself, needed to map a tap taken in bubble space into text
    // space.
    val textCoordinates: MutableState<LayoutCoordinates?> = remember { mutableStateOf(null) }
    // Set only when the bubble has gesture handling, because its onGloballyPositioned is attached
    // only in that branch.
    val bubbleCoordinates: MutableState<LayoutCoordinates?> = remember { mutableStateOf(null) }
    // Keyed on the color and the entities, so the string is rebuilt only when one of them changes.
    val annotatedString = remember(textEntitySpanColor, message.textWithEntities) {
        buildAnnotatedString {
            // Entity start and end values are used as indices into this same text, so they must
            // fall within its length.
            append(message.text)
            message.textWithEntities.entities.forEach { entity ->
                addTextEntityAnnotation(entity)
                // For a mention at start 0 and end 4 in "@bob hi", the underline runs over 1..4
                // and covers "bob" but not "@"; a URL is underlined from its first character.
                val start = when (entity.type) {
                    TextExtractor.Entity.Type.Url -> entity.start
                    else -> entity.start + 1 // skip the entity prefix, e.g. @, #, etc.
                }
                // The end index is exclusive, as in addStyle.
                addStyle(TextEntitySpanStyle, start, entity.end)
            }
        }
    }
    BasicMessage(
        formattedTime = message.formattedTime,
        isSeen = message.isSeen,
        isMine = message.isOwner,
        isEdited = message.isEdited,
        isPending = message.isPending,
        modifier = modifier
            .then(
                if (onClick == null && onLongClick == null && onTextEntityClick == null) {
                    // With no callbacks there is no gesture detector and no bubble position
                    // tracking.
                    Modifier
                } else {
                    // The gesture detector restarts when any callback or the annotated text
                    // changes. Otherwise it would keep using the values it first captured.
                    Modifier.pointerInput(onClick, onLongClick, onTextEntityClick, annotatedString) {
                        // The tap position is given in the bubble's local coordinates, because the
                        // detector is attached to the bubble's modifier.
                        detectTapGestures(
                            onLongPress = { onLongClick?.invoke() },
                            onTap = { textPosition ->
                                val layoutResult = textLayoutResult.value
                                val textCoords = textCoordinates.value
                                val bubbleCoords = bubbleCoordinates.value
                                // no text layout yet or no entity handler: treat as a plain click
                                if (layoutResult == null || textCoords == null || bubbleCoords == null ||
                                    onTextEntityClick == null
                                ) {
                                    // Also used when entity clicks are not handled, so the bubble
                                    // stays clickable as a whole.
                                    onClick?.invoke()
                                    // Returns from the onTap lambda only, not from the composable.
                                    return@detectTapGestures
                                }
                                val offset = layoutResult.getOffsetForPosition(
                                    textCoords.localPositionOf(bubbleCoords, textPosition)
                                )
                                val annotation = annotatedString.getStringAnnotations(
                                    start = offset,
                                    end = offset
                                ).firstOrNull()
                                if (annotation == null) {
                                    // A tap on plain, non-entity text counts as a normal message
                                    // click.
                                    onClick?.invoke()
                                } else {
                                    // The annotation tag must be an exact Type enum name, because
                                    // valueOf throws IllegalArgumentException for any other
                                    // string.
                                    onTextEntityClick(
                                        TextEntity(
                                            annotation.item,
                                            TextExtractor.Entity.Type.valueOf(annotation.tag)
                                        )
                                    )
                                }
                            }
                        )
                    }.onGloballyPositioned { bubbleCoordinates.value = it }
                }
            ),
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 8.dp,
            end = 12.dp,
            bottom = 6.dp
        ),
        relatedMessageContent = message.replyRelatedMessage?.let { replyMessage ->
            {
                // Shown only when the message has a reply target; the body text comes from
                // getTextualDescription, which uses the context and whether the message is the
                // user's own.
                ReplyRelatedMessageDetails(
                    authorName = replyMessage.author.name,
                    body = replyMessage.getTextualDescription(
                        isOwner = message.isOwner,
                        context = context
                    ),
                    thumbnail = replyMessage.thumbnail,
                    isMyReply = message.isOwner,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
        },
        messageContent = {
            Text(
                text = annotatedString,
                modifier = Modifier.onGloballyPositioned { textCoordinates.value = it },
                style = MaterialTheme.typography.bodyLarge,
                onTextLayout = {
                    textLayoutResult.value = it
                }
            )
        }
    )
}

/**
 * Shows three variants stacked vertically: an own message, another user's message, and a reply
 * whose quoted message is of type Audio.
 */
@Preview(showBackground = true)
@Composable
private fun TextMessagePreview() {
    // The entity list is empty, so the text renders without underlines and every tap takes the
    // plain click path.
    val message = ChatUiItem.TextMessage(
        -1L,
        1234L,
        true,
        true,
        System.currentTimeMillis(),
        "12:34",
        MessageType.Text,
        MessageAuthorModel(
            id = 1L,
            name = "User Name",
            image = "image.png"
        ),
        TextWithEntitiesUiModel(
            "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
            emptyList()
        ),
        null,
        true,
        false,
        null,
        null,
        SimpleMessageModel(
            -123L,
            123L,
            "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
            MessageType.Text,
            System.currentTimeMillis(),
            MessageAuthorModel(
                id = 1L,
                name = "User Name",
                image = "image.png"
            ),
            null,
            null
        )
    )
    PreviewTordeRoTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each preview passes an empty onTextEntityClick, so the pointerInput branch is
            // composed and the bubble position is tracked.
            TextMessage(
                message = message,
                onTextEntityClick = {}
            )
            TextMessage(
                message = message.copy(
                    isOwner = false
                ),
                onTextEntityClick = {}
            )
            TextMessage(
                message = message.copy(
                    replyRelatedMessage = message.replyRelatedMessage?.copy(
                        type = MessageType.Audio
                    )
                ),
                onTextEntityClick = {}
            )
        }
    }
}
