package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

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

/**
 * The chat colours in effect; [ChatTheme] provides them to the chat screens.
 */
internal val LocalChatColorScheme = staticCompositionLocalOf { ChatColorScheme() }

/**
 * Provides [colorScheme] to [content] through [ChatTheme.colorScheme].
 */
@Composable
fun ChatTheme(
    colorScheme: ChatColorScheme = ChatColorScheme(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalChatColorScheme provides colorScheme, content = content)
}
