/*
 * Draws a row on the theme's surface colour that holds one delete icon button, and hands the
 * button's click straight to the caller's onDeleteClick. The caller's modifier sets the row's size
 * and position, and the row keeps no state of its own. The preview renders it inside the preview
 * theme with an empty click handler.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
fun ChatBottomBarSelectionOverlay(
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes after the caller's modifier, so any padding the caller adds stays
    // outside the coloured area.
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The horizontal padding keeps the button clear of the row's edges.
        IconButton(
            onClick = onDeleteClick,
            modifier = Modifier
                .padding(horizontal = 8.dp),
        ) {
            // The 20dp icon is drawn inside the button's larger touch target, so the tap area
            // stays bigger than the drawing.
            Icon(
                painter = painterResource(R.drawable.nic_delete),
                contentDescription = "Delete icon",
                modifier = Modifier.size(20.dp),
            )
        }
    }
}

@Preview
@Composable
private fun ChatBottomBarSelectionOverlayPreview() {
    // The preview theme is needed here because the row reads its background from MaterialTheme.
    PreviewTordeRoTheme {
        ChatBottomBarSelectionOverlay(
            onDeleteClick = {},
        )
    }
}
