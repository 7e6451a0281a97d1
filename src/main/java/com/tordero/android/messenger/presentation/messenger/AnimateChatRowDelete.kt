package com.tordero.android.messenger.presentation.messenger

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

import com.tordero.android.messenger.domain.model.ChatModel

@OptIn(ExperimentalMaterialApi::class)
private suspend fun animateChatRowDelete(
    swipeableState: SwipeableState<Int>,
    onDeleteClick: (ChatModel) -> Unit,
    chat: ChatModel
) {
    // Swipe the row back to its resting anchor before deleting
    swipeableState.animateTo(0)
    // animateTo suspends until the row settles, so deletion fires only after the row is back at
    // rest.
    onDeleteClick(chat)
}
