/*
 * The search bar's two states, plus a Saver for saveable state.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.runtime.saveable.Saver

enum class SearchBarState {
    Collapsed,
    Expanded;

    companion object {
        /**
         * Saves the constant's name; valueOf throws on an unknown name, so renaming a constant
         * breaks restoring it.
         */
        val Saver: Saver<SearchBarState, String> =
            Saver<SearchBarState, String>(
                save = {
                    it.name
                },
                restore = {
                    valueOf(it)
                },
            )
    }
}
