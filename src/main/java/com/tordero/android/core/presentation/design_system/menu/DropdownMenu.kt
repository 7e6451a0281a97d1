/*
 * Wraps the Material3 dropdown menu and its item so that menus share one background colour and
 * each item uses a single colour for its text and icon. All other arguments are passed through
 * unchanged.
 */
package com.tordero.android.core.presentation.design_system.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.material3.DropdownMenu as MaterialDropdownMenu
import androidx.compose.material3.MenuDefaults

/** The app's popup menu: a Material3 dropdown menu on the surface colour of the theme. */
@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The surface background is chained after the caller's modifier, so it fills whatever size the
    // caller sets. The offset shifts the popup from its anchor and is zero by default.
    MaterialDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        offset = offset,
        content = content,
    )
}

/** One row of [DropdownMenu]; the text and the icon take [contentColor]. */
@Composable
fun BasicDropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    // itemColors receives only the text and leading-icon colours, so every other item colour keeps
    // its MenuDefaults value, and this item offers no trailing-icon slot.
    DropdownMenuItem(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        colors = MenuDefaults.itemColors(textColor = contentColor, leadingIconColor = contentColor),
    )
}
