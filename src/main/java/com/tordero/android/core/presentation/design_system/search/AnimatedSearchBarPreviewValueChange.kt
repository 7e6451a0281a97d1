/*
 * Returns a callback that writes each new string into the given state holder.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.runtime.MutableState

private fun AnimatedSearchBarPreviewValueChange(value: MutableState<String>) = { newValue: String ->
    value.value = newValue
}
