package com.tordero.android.core.domain.model

/**
 * Describes the direction in which pages are loaded
 */
enum class PagingDirection
{
    // Renaming a constant leaves directionString() output unchanged; strings are mapped
    // separately.
    Up,
    Down
}
