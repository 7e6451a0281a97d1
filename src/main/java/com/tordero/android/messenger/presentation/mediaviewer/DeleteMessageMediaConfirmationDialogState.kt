/*
 * Holds the state of a confirmation dialog for deleting message media.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import com.tordero.android.messenger.domain.model.MessageMediaDataModel

/**
 * By default only owners see delete-for-all, initially unchecked.
 */
data class DeleteMessageMediaConfirmationDialogState(
    val messageMedia: MessageMediaDataModel,
    val showDeleteForAllOption: Boolean = messageMedia.isOwner,
    val isDeleteForAllChecked: Boolean = false,
)
