/*
 * Separator list item with no fields whose identifierType getter returns one object held in a
 * private companion.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.core.domain.util.Identification
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

class FeedSeparatorUiModel : BaseItemUiModel() {

    override val identifierType: Identification.Type
        get() = Companion.FeedSeparatorIdentifier

    /**
     * Because the companion is private, no other item model can return this identifier type.
     */
    private companion object {
        // Shared identifier type for all separator items
        private object FeedSeparatorIdentifier : Identification.Type
    }
}
