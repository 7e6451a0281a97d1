/*
 * Stateless singleton callback that accepts a publication and does nothing.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal object PublicationNoOp8 : (PublicationUiModel) -> Unit {
    override fun invoke(it: PublicationUiModel) {
    }
}
