package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenu
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenuOption
import kotlinx.collections.immutable.ImmutableList

/**
 * Whether a message's drop-down menu is open. Each message kind opens it from its long press.
 */
@Stable
internal class MessageDropDownMenuState {

    var isVisible by mutableStateOf(false)
        private set

    fun textMessageMenu() = show()

    fun voiceMessageMenu() = show()

    fun mediaMessageMenu() = show()

    fun fileMessageMenu() = show()

    fun callMessageMenu() = show()

    fun dismiss() {
        isVisible = false
    }

    private fun show() {
        isVisible = true
    }
}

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
        content()
        EnumDropdownMenu(
            isVisible = state.isVisible,
            options = menuItems,
            onClick = onMenuItemClick,
            onDismissRequest = state::dismiss,
        )
    }
}
