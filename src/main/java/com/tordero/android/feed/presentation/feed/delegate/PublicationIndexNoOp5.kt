/*
 * Stateless singleton callback that ignores a publication and its index.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal object PublicationIndexNoOp5 : (PublicationUiModel, Int) -> Unit {
    override fun invoke(model: PublicationUiModel, index: Int) {
    }
}
