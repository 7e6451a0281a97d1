/*
 * Builds the list entries a user picks from when reporting content, one OptionItemUiModel per
 * reason. Each entry has only a localized title from ResourceManager and an id from
 * View.generateViewId, with no icon or description. Ids are fresh on every call, so callers must
 * keep the built instances to identify which reason was chosen.
 */
package com.tordero.android.feed.presentation

import android.view.View
import com.tordero.android.R
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

/**
 * Holds no state besides resourceManager, and titles are resolved on each call.
 */
class ReportOptionsGenerator(
    private val resourceManager: ResourceManager
) {

    /**
     * Sets only id and title, like every reason in this class. Icon, description and colors fall
     * back to OptionItemUiModel's defaults.
     */
    fun generateMusicOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_music)
        )
    }

    fun generateSpamOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_spam)
        )
    }

    fun generateDislikeOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_dislike)
        )
    }

    fun generateNudityOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_nudity)
        )
    }

    fun generateHostileStatementsOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_hostile_statements)
        )
    }

    fun generateViolenceOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_violence)
        )
    }

    fun generateFalseInfoOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_false_info)
        )
    }

    fun generatePersonalDataOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_personal_data)
        )
    }

    /**
     * The catch-all reason is built the same way as the rest. Anything the caller wants to collect
     * beyond the chosen title is outside this class.
     */
    fun generateOtherOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.report_options_other)
        )
    }

    /**
     * Repeats the id scheme of PublicationOptionsGenerator. Both draw from the same process-wide
     * View.generateViewId counter, so options from the two generators do not share ids within a
     * process.
     */
    private fun generateIdOption() = View.generateViewId().toLong()

}
