/*
 * Callback taking a publication and the showPublicationInDefaultLanguage flag, and forwarding both
 * in the same order to the view model's onTranslatePublicationClick. It holds no state besides the
 * view model.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class TranslatePublicationClick(
    private val viewModel: Publication2ViewModel
) : (PublicationModel, Boolean) -> Unit {

    override fun invoke(publication: PublicationModel, showPublicationInDefaultLanguage: Boolean) {
        viewModel.onTranslatePublicationClick(publication, showPublicationInDefaultLanguage)
    }
}
