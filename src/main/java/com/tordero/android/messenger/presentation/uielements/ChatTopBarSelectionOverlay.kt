/*
 * Draws the top bar shown while messages are selected: a surface-coloured box with the localized
 * selected-count title centred and a close button at the end that passes its clicks to the caller.
 * A preview renders it inside the preview theme with a count of one.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
fun ChatTopBarSelectionOverlay(
    selectionCount: Int,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.background(MaterialTheme.colorScheme.surface)) {
        // The button is declared before the title, so where the two overlap the title draws on top
        // of it.
        TextButton(
            onClick = onCancelClick,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(horizontal = 8.dp),
        ) {
            Text(text = stringResource(R.string.action_close))
        }

        // The count is passed as the format argument of the string resource.
        Text(
            text = stringResource(R.string.chat_selected_messages_count, selectionCount),
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

@Preview(name = "1", showBackground = true)
@Composable
private fun ChatTopBarSelectionOverlayPreview() {
    PreviewTordeRoTheme {
        ChatTopBarSelectionOverlay(selectionCount = 1, onCancelClick = {})
    }
}
