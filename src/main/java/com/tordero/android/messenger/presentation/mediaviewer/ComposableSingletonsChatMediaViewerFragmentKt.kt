/*
 * Holds four fixed composable lambdas: two icons with localized content descriptions, plus the
 * media viewer's top and bottom bars built from literal arguments and empty callbacks.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tordero.android.R

// Shared composable lambdas used by the chat media viewer screen.
object ComposableSingletonsChatMediaViewerFragmentKt {

    /**
     * Back arrow, described by the go-back string resource.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon (
            painterResource(R.drawable.nic_arrow_back),
            contentDescription = stringResource(R.string.action_go_back)
        )
    }

    /**
     * Delete icon, reusing the chat drop-down menu's delete label.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon (
            painterResource(R.drawable.nic_delete),
            contentDescription = stringResource(R.string.chat_drop_down_menu_delete))
    }

    /**
     * Top bar given literal numbers and a no-op callback.
     */
    internal val lambda_3: @Composable () -> Unit = {
        MediaViewerTopBar(100, 1, {}, Modifier.fillMaxWidth())
    }

    /**
     * Bottom bar showing literal texts, spanning full width, with a no-op callback.
     */
    internal val lambda_4: @Composable () -> Unit = {
        MediaViewerImageBottomBar(
            "User Name",
            "17:45",
            "01.10",
            {},
            Modifier.fillMaxWidth(),
        )
    }

}
