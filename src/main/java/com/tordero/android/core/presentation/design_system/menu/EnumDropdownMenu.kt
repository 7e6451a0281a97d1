/*
 * Renders a dropdown of enum choices: each EnumDropdownMenuOption becomes a SimpleDropdownMenuItem
 * showing its string title and drawable icon, with dividers between neighbouring items. Picking an
 * item calls onDismissRequest first and then onClick with that option's enum value, so the caller
 * receives both the close request and the choice. SimpleDropdownMenuItem wraps
 * BasicDropdownMenuItem with a text label and a leading icon.
 */
package com.tordero.android.core.presentation.design_system.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun <E : Enum<E>> EnumDropdownMenu(
    isVisible: Boolean,
    options: ImmutableList<EnumDropdownMenuOption<E>>,
    onClick: (E) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DropdownMenu(
        expanded = isVisible,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        // Options render in list order; an empty list yields a menu with no items and no dividers.
        options.forEachIndexed { index, option ->
            SimpleDropdownMenuItem(
                text = stringResource(option.titleRes),
                iconRes = option.iconRes,
                onClick = {
                    onDismissRequest()
                    onClick(option.enumValue)
                },
            )
            
            // Divider between items, not after the last one
            if (index < options.size - 1) {
                // With three options, indices 0 and 1 get a divider and index 2 does not, giving
                // two dividers.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                )
            }
        }
    }
}

@Composable
fun SimpleDropdownMenuItem(
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    // The icon's content description reuses the label text, so accessibility services announce the
    // same words for icon and label.
    BasicDropdownMenuItem(
        text = {
            Text(text = text)
        },
        leadingIcon = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = text
            )
        },
        onClick = onClick,
        modifier = modifier,
        contentColor = contentColor
    )
}
