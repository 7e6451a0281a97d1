/*
 * Draws the call screen's top overlay inside a Box, with a close button anchored at the start and
 * the remote peer's name centred.
 */
package com.tordero.android.messenger.presentation.call

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo

@Composable
internal fun BoxScope.OngoingCallScreenTopBar(onCloseClick: () -> Unit, remotePeer: RemotePeerInfo) {
    // Container and content colours come from the CallOverlayElement constants rather than the
    // Material defaults.
    val callOverlayElementColors =
        IconButtonDefaults.filledIconButtonColors(
            containerColor = CallOverlayElementContainerColor,
            contentColor = CallOverlayElementContentColor,
        )
    // Alignment needs the enclosing BoxScope, which is why this function is an extension on it,
    // and horizontal padding insets the button by 16dp.
    FilledIconButton(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(horizontal = 16.dp),
        onClick = onCloseClick,
        colors = callOverlayElementColors,
    ) {
        // The text gives accessibility services a description of this button, which shows only an
        // icon.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
        )
    }

    PeerName(
        name = remotePeer.name,
        modifier = Modifier.align(Alignment.Center),
    )
}
