/*
 * Composable content showing a text button; tapping it writes RecordingCancelled into the shared
 * leading-view state.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class ChatBottomBarLeadingPreviewContent(
    private val state: MutableState<ChatBottomBarLeadingViewState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps one click lambda across recompositions, so IconButton receives the same
        // instance each time.
        IconButton(onClick = remember { { state.value = ChatBottomBarLeadingViewState.RecordingCancelled } }) {
            Text(text = "#7")
        }
    }

}
