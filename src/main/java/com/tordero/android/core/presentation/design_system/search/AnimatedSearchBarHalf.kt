/*
 * Halves an Int by integer division, which truncates: 7 gives 3.
 */
package com.tordero.android.core.presentation.design_system.search

private val AnimatedSearchBarHalf: (Int) -> Int = {
    it / 2
}
