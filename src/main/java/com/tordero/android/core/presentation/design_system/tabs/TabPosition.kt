package com.tordero.android.core.presentation.design_system.tabs

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/** Where a tab sits in its row: the whole tab slot and its content (label) inside it. */
@Immutable
class TabPosition(val tabLeft: Dp, val tabWidth: Dp, val contentLeft: Dp, val contentWidth: Dp) {
    val tabRight: Dp get() = tabLeft + tabWidth
}
