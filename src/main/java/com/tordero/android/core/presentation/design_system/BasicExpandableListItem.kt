package com.tordero.android.core.presentation.design_system

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

/**
 * A list item that shows [content] under its [trigger] while [isExpanded]. The trigger gets the animated
 * expansion amount, 0 collapsed to 1 expanded (e.g. to turn an arrow).
 */
@Composable
fun BasicExpandableListItem(
    isExpanded: Boolean,
    trigger: @Composable (expandedAmount: Float) -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    val expandedAmount by animateFloatAsState(if (isExpanded) 1f else 0f, label = "expandedAmount")
    Column(modifier) {
        trigger(expandedAmount)
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            content()
        }
    }
}
