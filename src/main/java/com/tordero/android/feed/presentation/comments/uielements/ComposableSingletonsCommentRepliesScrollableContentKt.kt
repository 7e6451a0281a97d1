/*
 * Provides one stateless loading indicator that is meant to be placed as an item inside a lazy
 * list.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.design_system.PageLoading

internal object ComposableSingletonsCommentRepliesScrollableContentKt {
    /**
     * Its LazyItemScope receiver limits calls to lazy list item content.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        PageLoading()
    }
}
