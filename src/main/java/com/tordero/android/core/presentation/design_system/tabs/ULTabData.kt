package com.tordero.android.core.presentation.design_system.tabs

import androidx.compose.runtime.Immutable

/** One tab of ULFixedTabBar / ULScrollableTabBar: its label. */
@Immutable
data class ULTabData(val value: String)
