/*
 * Supplies the attachment button as a composable function object that forwards every click to the
 * callback given at construction.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordero.android.R

private class ChatBottomBarAttachmentIconButton(
    private val onPickAttachmentClick: () -> Unit,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChatBottomBarIconButton(
            iconRes = R.drawable.nic_attachment,
            onClick = onPickAttachmentClick,
            modifier = Modifier.size(ChatBottomBarDefaults.IconButtonSize),
        )
    }
}
