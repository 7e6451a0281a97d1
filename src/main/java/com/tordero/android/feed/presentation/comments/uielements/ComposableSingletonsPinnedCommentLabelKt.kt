/*
 * Holds two fixed composables for the pinned-comment label. The first is the label's content, a 12
 * dp pin icon followed by text. The second renders PinnedCommentLabel with no arguments.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

internal object ComposableSingletonsPinnedCommentLabelKt {
    /**
     * Icon and Text are emitted one after another with no layout of their own, so the caller's
     * scope decides how they are arranged. Both read the same pinned-comment string.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.nic_pin),
            contentDescription = stringResource(id = R.string.comments_pinned_comment),
            modifier = Modifier.size(12.dp)
        )
        Text(
            text = stringResource(id = R.string.comments_pinned_comment),
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * Passes no arguments, so PinnedCommentLabel's defaults decide its look.
     */
    internal val lambda_2: @Composable () -> Unit = {
        PinnedCommentLabel()
    }
}
