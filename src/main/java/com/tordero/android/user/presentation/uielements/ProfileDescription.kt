/*
 * Renders a profile description as centered, muted body text.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text longer than seven lines is cut off and ends with an ellipsis instead of growing the layout.
 */
private const val ProfileDescriptionMaxLines = 7

@Composable
fun ProfileDescription(description: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = description,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = ProfileDescriptionMaxLines,
        style = MaterialTheme.typography.bodyMedium,


        )
}
