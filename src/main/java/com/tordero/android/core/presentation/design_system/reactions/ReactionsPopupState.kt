/*
 * Holds popup visibility as Compose snapshot state, so reading isVisible during composition
 * recomposes when it changes. Outside this module it changes only through show() and dismiss().
 */
package com.tordero.android.core.presentation.design_system.reactions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ReactionsPopupState {
    var isVisible by mutableStateOf(false)
        internal set

    fun show() {
        isVisible = true
    }

    fun dismiss() {
        isVisible = false
    }
}
