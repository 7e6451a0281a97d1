/*
 * Wraps a message bubble in a Box with an enum drop-down menu layered over it. A
 * MessageDropDownMenuState, usually from rememberMessageDropDownMenu, controls whether the menu is
 * visible, and the menu hides it through that state when dismissed.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenu
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenuOption
import kotlinx.collections.immutable.ImmutableList

/**
 * remember keeps one state instance across recompositions; it is recreated if this call leaves the
 * composition.
 */
@Composable
internal fun rememberMessageDropDownMenu(): MessageDropDownMenuState = remember { MessageDropDownMenuState() }

/**
 * The message bubble with its drop-down menu anchored to it.
 */
@Composable
internal fun MessageDropDownMenu(
    state: MessageDropDownMenuState,
    menuItems: ImmutableList<EnumDropdownMenuOption<ChatMessageMenuItem>>,
    onMenuItemClick: (ChatMessageMenuItem) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        // The content is placed first, so the menu, as the later child of the Box, sits on top of
        // it.
        content()
        // Visibility is read from the state on each recomposition; a dismiss request calls
        // state.hide, while item clicks go only to onMenuItemClick.
        EnumDropdownMenu(
            isVisible = state.isVisible,
            options = menuItems,
            onClick = onMenuItemClick,
            onDismissRequest = state::hide,
        )
    }
}
