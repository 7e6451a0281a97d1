/*
 * Names the three positions the comments bottom sheet can swipe between.
 */
package com.tordero.android.feed.presentation.comments.bottomsheet

enum class BottomSheetExpansionState {
    Hidden,
    Expanded,
    PartiallyExpanded,
}
