package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.Composable

/**
 * Helper object for retrieving the current
 * chat color scheme.
 */
public object ChatTheme {

    /**
     * Retrieves the current [ChatColorScheme] at the call site's position in the hierarchy.
     */
    public val colorScheme: ChatColorScheme
        /**
         * This getter reads a composition local, so it is only callable from composable code.
         */
        @Composable
        get() = LocalChatColorScheme.current
}
