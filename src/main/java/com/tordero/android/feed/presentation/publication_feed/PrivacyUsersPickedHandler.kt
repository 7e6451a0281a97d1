/*
 * Handles the result of the privacy user picker by navigating back to close it, whatever
 * publication it receives.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.model.PublicationModel

internal class PrivacyUsersPickedHandler(
    private val viewModel: PublicationsViewModel
) : (PublicationModel) -> Unit {

    override operator fun invoke(it: PublicationModel) {
        viewModel.navigator.goBack()
    }
}
