package com.tordero.android.core.presentation.design_system.reactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Typed with a RowScope receiver so it fits row-based content slots.
 */
private val ToggleLabel: @Composable RowScope.() -> Unit = {
    Text("Toggle")
}
