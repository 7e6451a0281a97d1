/*
 * Returns true only for Expanded and false for Collapsed.
 */
package com.tordero.android.core.presentation.design_system.search

private val AnimatedSearchBarExpandedCheck: (SearchBarState) -> Boolean = {
    it == SearchBarState.Expanded
}
