/*
 * Flips a Boolean state each time a menu item is chosen, whichever item it was.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState

class ToggleSelectionMode constructor(
    private val state: MutableState<Boolean>
) : (ChatMessageMenuItem) -> Unit {
    override fun invoke(it: ChatMessageMenuItem) {
        state.value = !state.value
    }
}
