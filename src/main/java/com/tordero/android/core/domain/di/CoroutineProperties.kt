package com.tordero.android.core.domain.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The property forms of CoroutineModule.kt's getters, which some callers use. Kept in their own file:
// in one file a property's JVM getter (getUiDispatcher()) would clash with the function of that name.

val uiDispatcher: CoroutineDispatcher get() = getUiDispatcher()

val defaultDispatcher: CoroutineDispatcher get() = getDefaultDispatcher()

val applicationScope: CoroutineScope get() = getApplicationScope()

val applicationCoroutinePool: HashMap<Any, Job> get() = getApplicationCoroutinePool()
