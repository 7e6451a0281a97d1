/*
 * Callback that passes a translated publication to updatePublicationTranslationUi on the view
 * model, along with the isRepost flag that was fixed when the handler was built.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PublicationModel

class TranslatedPublicationHandler(
    private val viewModel: Publication2ViewModel,
    private val isRepost: Boolean
) : (PublicationModel) -> Unit {

    override fun invoke(translatedModel: PublicationModel) {
        viewModel.updatePublicationTranslationUi(translatedModel, isRepost)
    }
}
