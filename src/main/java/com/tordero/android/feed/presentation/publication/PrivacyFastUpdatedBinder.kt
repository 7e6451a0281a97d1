/*
 * Keeps a fast-updated publication with its view model; invoking it from a coroutine suspends
 * while bindContentPublication receives that publication.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.model.PublicationModel

private data class PrivacyFastUpdatedBinder(
    private val viewModel: PublicationViewModel,
    private val fastUpdatedPublication: PublicationModel
) {
    suspend operator fun invoke() {
        viewModel.bindContentPublication(fastUpdatedPublication)
    }
}
