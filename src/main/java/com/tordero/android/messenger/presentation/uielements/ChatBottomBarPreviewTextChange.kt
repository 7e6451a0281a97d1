/*
 * Preview text-change callback that stores each new TextFieldValue, including its selection and
 * composition, as the bar's messageInputText.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.tordero.android.messenger.presentation.chat.ChatScreenBottomBarState

private class ChatBottomBarPreviewTextChange(
    private val state: MutableState<ChatScreenBottomBarState>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        state.value = state.value.copy(messageInputText = it)
    }
}
