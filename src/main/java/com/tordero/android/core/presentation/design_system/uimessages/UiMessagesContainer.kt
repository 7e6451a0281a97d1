/*
 * Turns the latest value from a UiMessagesChannel into a toast or a snackbar, and hosts the
 * snackbars. Each Toast or SnackBar value starts a LaunchedEffect keyed on that message, so a
 * plain recomposition does not show it again. Snackbars with an icon are sent as
 * CustomSnackbarVisualsImpl, and the host's snackbar slot checks for that type to draw the icon.
 * All other snackbars use the default layout. The caller may pass its own SnackbarHostState to
 * share or control the snackbar queue.
 */
package com.tordero.android.core.presentation.design_system.uimessages

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel

@Composable
fun UiMessagesContainer(
    messagesChannel: UiMessagesChannel,
    modifier: Modifier = Modifier,
    state: SnackbarHostState = remember { SnackbarHostState() },
) {
    // Starts as NoOp, so nothing is shown before the first emission. Collection pauses while the
    // lifecycle is below STARTED.
    val uiMessage = messagesChannel.messages.collectAsStateWithLifecycle(
        initialValue = UiMessage.NoOp
    )

    val currentMessage = uiMessage.value

    when (currentMessage) {
        UiMessage.NoOp -> Unit

        is UiMessage.Toast -> {
            val duration = when (currentMessage.duration) {
                UiMessage.Toast.Duration.Short -> Toast.LENGTH_SHORT
                UiMessage.Toast.Duration.Long -> Toast.LENGTH_LONG
            }
            // LocalContext.current is composable, so it is read here because it can't be read
            // inside the effect's coroutine.
            val context = LocalContext.current

            LaunchedEffect(key1 = currentMessage) {
                Toast.makeText(
                    context,
                    currentMessage.content,
                    duration
                ).show()
            }
        }

        is UiMessage.SnackBar -> {
            val duration = when (currentMessage.duration) {
                UiMessage.SnackBar.Duration.Short -> SnackbarDuration.Short
                UiMessage.SnackBar.Duration.Long -> SnackbarDuration.Long
            }

            // showSnackbar suspends until the snackbar is dismissed. If either key changes, this
            // coroutine is cancelled and the effect starts again, so swapping in a different host
            // shows the message on the new host.
            LaunchedEffect(
                key1 = state,
                key2 = currentMessage,
            ) {
                if (currentMessage.icon == null) {
                    state.showSnackbar(
                        message = currentMessage.content,
                        duration = duration
                    )
                } else {
                    // No action label or dismiss button is set here, so the custom layout below
                    // only needs the icon and the text.
                    state.showSnackbar(visuals = CustomSnackbarVisualsImpl(
                        message = currentMessage.content,
                        actionLabel = null,
                        withDismissAction = false,
                        duration = duration,
                        icon = currentMessage.icon
                    ))
                }
            }
        }

        else -> Unit
    }

    SnackbarHost(
        hostState = state,
        modifier = modifier,
        snackbar = { snackbarData ->
            // Visuals that carry an icon show it before the message; any others use the default
            // snackbar.
            val visuals = snackbarData.visuals
            if (visuals is CustomSnackbarVisualsImpl) {
                // This layout draws only the icon and the message, so an action label or dismiss
                // action on these visuals would not appear.
                Snackbar {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(visuals.icon),
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = visuals.message)
                    }
                }
            } else {
                Snackbar(snackbarData)
            }
        },
    )
}
