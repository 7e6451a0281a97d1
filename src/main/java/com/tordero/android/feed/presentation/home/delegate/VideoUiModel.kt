/*
 * Wraps a publication for the feed list with the viewer's id, a list identifier and a private type
 * marker, and formats the view count for the selected language's locale.
 */
package com.tordero.android.feed.presentation.home.delegate

import com.tordero.android.core.domain.util.Identification
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.feed.domain.model.PublicationModel

import java.text.NumberFormat

/**
 * FYI: [identifier] will be [model.id]
 * Specify it if you need a custom id
 */
data class VideoUiModel(
    override val model: PublicationModel,
    val idViewer: Long,
    override val identifier: Long = model.id,
    override val identifierType: Identification.Type = IdentifierType
) : BaseItemUiModel() {

    /**
     * Computed once in the constructor, so it only changes when a new instance or copy is made.
     */
    val localeCountViews: String = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale)
        .format(model.viewsCount)

    /**
     * Equality and hashing go to BaseItemUiModel instead of the data-class generated versions.
     */
    override fun hashCode(): Int = super.hashCode()
    override fun equals(other: Any?): Boolean = super.equals(other)
    override fun same(other: BaseItemUiModel): Boolean = super.same(other)

    private companion object {
        // A single private object, so every VideoUiModel reports the same identifier type.
        private object IdentifierType : Identification.Type
    }

}
