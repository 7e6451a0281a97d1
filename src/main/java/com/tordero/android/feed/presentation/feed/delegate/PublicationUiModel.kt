/*
 * Wraps a PublicationModel for feed lists together with the viewer's id, gender and whether it is
 * shown on a profile screen, and identifies it by publication id under a private identifier type.
 * Share, reaction and comment counts are formatted once, at construction, in the selected
 * language's locale. Updates go through copy, which builds a new instance and so formats the
 * counts again. Payloads names the partial rebinds that a list diff can request.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.core.domain.util.Identification
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.BaseUserModel
import java.text.NumberFormat

data class PublicationUiModel(
    override val model: PublicationModel,
    val idViewer: Long,
    val genderViewer: BaseUserModel.Gender,
    val onProfileScreen: Boolean,
    override val identifier: Long = model.id,
    override val identifierType: Identification.Type = PublicationIdentifier
) : BaseItemUiModel() {

    private companion object {
        /**
         * Private singleton used as the identifierType, so it is distinct from the type of any
         * other item kind.
         */
        private object PublicationIdentifier : Identification.Type
    }

    /**
     * Computed when the instance is built, so 1234 shares become "1,234" under an English locale
     * and are not reformatted if the language changes later.
     */
    val localeCountShare = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale).format(model.sharesCount)
    val localeCountReaction = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale).format(model.reactionsCount)
    val localeCountComments = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale).format(model.commentsCount)
    fun updateModel(newPublication: PublicationModel): PublicationUiModel {
        return copy(model = newPublication)
    }
    /**
     * Runs the callback with the current model as its receiver, then copies with the model it
     * returns.
     */
    inline fun updateModelWith(callback: PublicationModel.() -> PublicationModel): PublicationUiModel {
        return updateModel(model.run(callback))
    }

    /**
     * Delegates to BaseItemUiModel instead of using the data class's field-based hashCode.
     */
    override fun hashCode(): Int = super.hashCode()

    override fun equals(other: Any?): Boolean = super.equals(other)

    enum class Payloads {
        PRIVACY_BIND,
        PINNED_BIND,
        REACTION_BIND,
        FAVORITE_BIND,
        BIND
    }

}
