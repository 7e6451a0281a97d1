package com.tordero.android.messenger.presentation.uielements

import androidx.compose.ui.Modifier

/**
 * Appends the modifiers [block] builds only when [condition] holds.
 */
internal fun Modifier.conditional(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.block()) else this
