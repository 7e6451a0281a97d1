/*
 * Returns a lambda that reads the State's current value at each call, not when the lambda is
 * created.
 */
package com.tordero.android.messenger.presentation.chat

import androidx.compose.runtime.State

internal fun ScrollToStartButtonVisible(
        isScrollToStartButtonVisible: State<Boolean>,
): () -> Boolean = {
    isScrollToStartButtonVisible.value
}
