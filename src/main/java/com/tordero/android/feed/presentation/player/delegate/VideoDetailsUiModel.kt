/*
 * Holds a publication and viewer details for the video details screen, with share, view and
 * reaction counts preformatted in the selected language's locale.
 */
package com.tordero.android.feed.presentation.player.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.BaseUserModel

import java.text.NumberFormat

data class VideoDetailsUiModel(
        override val model: PublicationModel,
        val genderViewer: BaseUserModel.Gender,
        val idViewer: Long,
        override val identifier: Long = model.id,
): BaseItemUiModel() {
    /**
     * Formatted once at construction, so a later language change isn't reflected; e.g. 1234567
     * shows as "1,234,567" in US English, "1.234.567" in German.
     */
    val localeCountShare: String = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale).format(model.sharesCount)
    val localeCountViews: String = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale).format(model.viewsCount)
    val localeCountReaction: String = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale).format(model.reactionsCount)
}
