/*
 * Keeps one composable lambda in a singleton object so it is created once. The lambda draws a 20dp
 * close icon whose content description is the go-back action string.
 */
package com.tordero.android.feed.presentation.comments.bottomsheet

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

internal object ComposableSingletonsCommentsBottomSheetFragment {
    // Close icon shown in the sheet's back action
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.nic_close),
            contentDescription = stringResource(R.string.action_go_back),
            modifier = Modifier.size(20.dp)
        )
    }
}
