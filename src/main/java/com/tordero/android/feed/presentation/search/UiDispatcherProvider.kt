/*
 * Supplies the coroutine dispatcher returned by getUiDispatcher, fetching it again on every
 * invocation instead of storing it.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.core.domain.di.getUiDispatcher
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

private object UiDispatcherProvider : Function0<CoroutineDispatcher> {
    override fun invoke(): CoroutineDispatcher {
        return getUiDispatcher()
    }
}
