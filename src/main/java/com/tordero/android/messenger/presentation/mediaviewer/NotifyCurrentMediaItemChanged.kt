package com.tordero.android.messenger.presentation.mediaviewer

import com.tordero.android.messenger.domain.model.MessageMediaDataModel

/**
 * Reports the media item at the given index, together with that index, to the supplied callback.
 */
suspend fun notifyCurrentMediaItemChanged(
    index: Int,
    media: List<MessageMediaDataModel>,
    onCurrentMediaItemChanged: (MessageMediaDataModel?, Int) -> Unit
) {
    // index must lie within media; an out-of-range index throws IndexOutOfBoundsException instead
    // of passing null.
    onCurrentMediaItemChanged(media[index], index)
}
