/*
 * Holds an updated publication; each suspend invoke passes that same publication to the view
 * model's bindContentPublication again.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.model.PublicationModel

private data class PrivacyUpdatedBinder(
    private val viewModel: PublicationViewModel,
    private val updatedPublication: PublicationModel
) {
    suspend operator fun invoke() {
        viewModel.bindContentPublication(updatedPublication)
    }
}
