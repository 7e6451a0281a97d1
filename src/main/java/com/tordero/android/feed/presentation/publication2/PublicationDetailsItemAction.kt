/*
 * Callback that accepts a PublicationModel but ignores it; its invoke does nothing.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class PublicationDetailsItemAction : (PublicationModel) -> Unit {
    override fun invoke(publication: PublicationModel) {
    }
}
