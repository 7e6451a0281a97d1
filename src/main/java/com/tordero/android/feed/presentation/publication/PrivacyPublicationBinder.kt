/*
 * Pairs a publication with its view model and, when invoked inside a coroutine, passes it to
 * bindContentPublication.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.model.PublicationModel

private data class PrivacyPublicationBinder(
    private val viewModel: PublicationViewModel,
    private val publication: PublicationModel
) {
    suspend operator fun invoke() {
        viewModel.bindContentPublication(publication)
    }
}
