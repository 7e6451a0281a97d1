/*
 * Collects the flow in the owner's lifecycle scope only while the owner is at least the given
 * state, stopping below it and restarting collection each time it returns.
 */
package com.tordero.android.core.presentation.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.launchObserver(
    lifecycleOwner: LifecycleOwner,
    repeatOnState: Lifecycle.State,
    callback: (T) -> Unit,
): Job = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.repeatOnLifecycle(repeatOnState) {
        collect(callback)
    }
}
