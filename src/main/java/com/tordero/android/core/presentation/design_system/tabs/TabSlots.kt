package com.tordero.android.core.presentation.design_system.tabs

/** Subcompose slot ids of ULFixedTabBar. */
internal enum class TabSlots { Tabs, Indicator }

/** Subcompose slot ids of ULScrollableTabBar. */
internal enum class ScrollableTabSlotId { Tabs, Indicator }
