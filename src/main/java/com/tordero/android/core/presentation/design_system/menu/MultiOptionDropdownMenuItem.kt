/*
 * Holds a value of any type together with its display label.
 */
package com.tordero.android.core.presentation.design_system.menu

data class MultiOptionDropdownMenuItem<T>(
    val value: T,
    val label: String
)
