package com.tordero.android.feed.presentation.comments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.design_system.PageLoading

/**
 * Each lambda is one shared instance, reused on every access.
 */
object ComposableSingletons {
    // Page loading indicator shown as a list item
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        PageLoading()
    }
}
