/*
 * Defines one fixed composable that shows the comments-disabled message as centered small text.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordero.android.R

internal object ComposableSingletonsCommentsDisabledBannerKt {
    /**
     * Style and color come from the surrounding MaterialTheme, using bodySmall and onSurface. The
     * text adds 14 dp of space above and below itself and centers its lines.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.comments_comments_disabled),
            modifier = Modifier.padding(vertical = 14.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )
    }
}
