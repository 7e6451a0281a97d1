/*
 * Holds the whole chat media viewer screen state as one immutable value.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import com.tordero.android.messenger.domain.model.MessageMediaDataModel

/**
 * Defaults describe a viewer before media arrives: media is null, currentIndex is -1 and
 * currentMediaItem is null, and controls start visible.
 */
data class ChatMediaViewerState(
    val initialIndex: Int = 0,
    val media: List<MessageMediaDataModel>? = null,
    val currentIndex: Int = -1,
    val currentMediaItem: MessageMediaDataModel? = null,
    val isUiControlsVisible: Boolean = true,
    val isFullScreen: Boolean = false,
    val deleteMessageDialogState: DeleteMessageMediaConfirmationDialogState? = null,
)
