/*
 * Returns a text-change callback that writes each new string into the given state.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.runtime.MutableState

private fun AnimatedSearchBarPreviewTextChange(value: MutableState<String>): (String) -> Unit = {
    value.value = it
}
