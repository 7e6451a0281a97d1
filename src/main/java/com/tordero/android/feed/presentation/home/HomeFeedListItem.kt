/*
 * Models the home feed's rows as one closed set of keyed UI items. Publications are keyed by model
 * id; a short-video row holds its videos in a key-indexed map.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

sealed class HomeFeedListItem(key: Key) : BaseComposeUiItem(key) {

    data class Publication(
        val model: PublicationModel,
    ) : HomeFeedListItem(ValueKey(model.id))

    /**
     * The map is mutable, so its entries can change while the row keeps the same key.
     */
    class ShortVideosList(
        key: Key,
        val videos: MutableMap<Key, ShortVideo>,
    ) : HomeFeedListItem(key) {
        /**
         * listKey records the enclosing row's key, because this nested class holds no reference to
         * its parent.
         */
        data class ShortVideo(
            val listKey: Key,
            val model: ShortVideoModel,
        ) : HomeFeedListItem(ValueKey(model.id))
    }
}
