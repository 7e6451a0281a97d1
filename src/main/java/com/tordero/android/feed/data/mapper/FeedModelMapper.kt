/*
 * Turns a feed network item into its domain form. The separator object becomes the domain
 * separator, and each publication is handed to the injected publication mapper.
 */
package com.tordero.android.feed.data.mapper

import com.tordero.android.core.domain.mapper.EntityMapper
import com.tordero.android.feed.data.model.FeedNetModel
import com.tordero.android.feed.data.model.FeedSeparatorNetModel
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.feed.domain.model.FeedModel
import com.tordero.android.feed.domain.model.FeedSeparatorModel

class FeedModelMapper(
    private val publicationModelMapper: PublicationModelMapper
) : EntityMapper<FeedNetModel, FeedModel>() {
    override fun map(from: FeedNetModel): FeedModel {
        // This when has no else branch, so it compiles only while these two cases cover every
        // FeedNetModel subtype. A new subtype will need a new branch here.
        return when (from) {
            FeedSeparatorNetModel -> FeedSeparatorModel
            is PublicationNetModel -> publicationModelMapper.map(from)
        }
    }
}
