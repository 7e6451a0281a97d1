/*
 * Supplies reusable composable pieces for a comment row: a more-options icon, a reply icon, and a
 * reply label. The icon and the label read the same string resource. None of them captures state,
 * so each is defined once as a property of one object and rendered as is.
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

internal object ComposableSingletonsCommentKt {
    /**
     * The null contentDescription gives screen readers no label for this icon, so it is treated as
     * decorative.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.nic_more_vert),
            contentDescription = null
        )
    }

    /**
     * Its description reuses the reply string shown by lambda_3. The icon is shrunk to 16 dp.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.nic_comment),
            contentDescription = stringResource(id = R.string.comments_reply),
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * Takes bodyMedium from the surrounding MaterialTheme, so the label follows whatever theme
     * wraps the call site.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.comments_reply),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
