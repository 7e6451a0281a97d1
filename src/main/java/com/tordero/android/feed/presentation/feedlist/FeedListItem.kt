/*
 * Defines the row types of the feed list, each handing its Key to BaseComposeUiItem: one row
 * wrapping a PublicationModel and one separator row.
 */
package com.tordero.android.feed.presentation.feedlist

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.PublicationModel

sealed class FeedListItem(key: Key) : BaseComposeUiItem(key) {

    data class Publication(val publication: PublicationModel) : FeedListItem(
        // Keyed by the publication id
        key = ValueKey(publication.id),
    )

    /**
     * As a data object this is a single instance, so its key is generated once and every separator
     * use carries that same key.
     */
    data object NewPublicationsEndSeparator : FeedListItem(
        key = KeyGenerator.generateTypedKey(newPublicationsEndSeparatorKeyType.type),
    )
}
