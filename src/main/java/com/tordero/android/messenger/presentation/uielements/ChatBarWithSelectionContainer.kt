/*
 * Swaps a chat bar slot between its normal content and a selection-mode overlay with an animated
 * transition, and previews that swap for the top app bar and the bottom message input. The
 * container holds no state: the caller owns the selection flag and passes it in. Each preview
 * keeps its own remembered flag, and the composables inside the slot change that flag, so toggling
 * can be tried in interactive preview.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.presentation.chat.ChatPeerInfo

@Composable
internal fun ChatBarWithSelectionContainer(
    inSelectionMode: Boolean,
    content: @Composable () -> Unit,
    selectionOverlay: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // AnimatedContent runs a transition each time targetState flips. The lambda is called with the
    // state being drawn, so during a transition the outgoing and incoming states can both be on
    // screen. That is why the branch below tests selectionMode rather than inSelectionMode. The
    // label names this animation in Compose tooling.
    AnimatedContent(
        targetState = inSelectionMode,
        modifier = modifier,
        label = "ChatBarContainer",
    ) { selectionMode ->
        if (selectionMode) {
            selectionOverlay()
        } else {
            content()
        }
    }
}

@PreviewLightDark
@Composable
private fun ChatTopBarContainerPreview() {
    // Remembered so the flag survives recomposition; a plain var would reset to false on every
    // redraw.
    var inSelectionMode by remember { mutableStateOf(false) }
    PreviewTordeRoTheme {
        Box(Modifier.fillMaxSize()) {
            // The last callback handed to ChatTopAppBar sets the flag to true, and the overlay's
            // cancel button sets it back to false.
            ChatBarWithSelectionContainer(
                inSelectionMode = inSelectionMode,
                content = {
                    ChatTopAppBar(
                        ChatPeerInfo(1L, "", "User", System.currentTimeMillis()),
                        {},
                        {},
                        {},
                        {},
                        { inSelectionMode = true },
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
                selectionOverlay = {
                    ChatTopBarSelectionOverlay(
                        selectionCount = 100,
                        onCancelClick = { inSelectionMode = false },
                        modifier = Modifier
                            .height(64.dp)
                            .fillMaxWidth(),
                    )
                },
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ChatBottomBarContainerPreview() {
    var inSelectionMode by remember { mutableStateOf(false) }
    // Remembered so the input field keeps one FocusRequester across recompositions.
    val requester = remember { FocusRequester() }
    PreviewTordeRoTheme {
        Box(Modifier.fillMaxSize()) {
            ChatBarWithSelectionContainer(
                inSelectionMode = inSelectionMode,
                content = {
                    ChatMessageInputField(
                        value = TextFieldValue(),
                        onValueChange = {},
                        enabled = true,
                        focusRequester = requester,
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
                selectionOverlay = {
                    ChatBottomBarSelectionOverlay(
                        onDeleteClick = { inSelectionMode = false },
                        modifier = Modifier
                            .height(46.dp)
                            .fillMaxWidth(),
                    )
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
