/*
 * Keeps whether a message drop-down menu is open as Compose state. It starts hidden, and
 * composables that read isVisible recompose when show or hide changes it.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MessageDropDownMenuState() {
    private val visibleState:MutableState<Boolean> = mutableStateOf(false)

    val isVisible:Boolean
        get() = visibleState.value

    private fun setVisible(value: Boolean) {
        visibleState.value = value
    }

    fun show()
    {
        setVisible(true)
    }

    fun hide()
    {
        setVisible(false)
    }
}
