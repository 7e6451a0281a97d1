/*
 * Wraps a ShortVideoModel as a list item keyed by its id, with a view count formatted once at
 * construction.
 */
package com.tordero.android.feed.presentation.home.delegate

import com.tordero.android.core.domain.util.Identification
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

import java.io.Serializable
import java.text.NumberFormat

data class ShortVideoUiModel(
    override val model: ShortVideoModel,
    override val identifier: Long = model.id,
    override val identifierType: Identification.Type = ShortVideoIdentifier
) : BaseItemUiModel(), Serializable {

    /**
     * Formatted with the language selected at creation, e.g. 1234567 becomes "1,234,567" in
     * English; a later language change does not update it.
     */
    val localeCountViews: String = NumberFormat
        .getNumberInstance(LanguageHelper.selectedLanguage.locale)
        .format(model.viewsCount)

    /**
     * Overriding replaces the data-class equality with BaseItemUiModel's.
     */
    override fun hashCode(): Int = super.hashCode()

    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun same(other: BaseItemUiModel): Boolean = super.same(other)

    private companion object {
        // Private default tag, so it cannot be named outside this class.
        private object ShortVideoIdentifier : Identification.Type
    }
}
