/*
 * Collects a paging state flow into Compose State that follows the lifecycle, seeding it with the
 * initial state.
 */
@file:JvmName("PagingStateKt")

package com.tordero.android.core.presentation.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.flow.Flow

@Composable
fun <ValueKey, Value> Flow<PagingState<ValueKey, Value>>.collectAsStateWithLifecycle(): State<PagingState<ValueKey, Value>> {
    // Until the first emission, isInitialState reads true because data is null.
    return collectAsStateWithLifecycle(initialValue = PagingState.initial())
}
