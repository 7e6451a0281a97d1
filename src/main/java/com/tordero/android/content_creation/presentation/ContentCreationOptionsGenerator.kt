/*
 * Builds the option-picker models for the content-creation menu: three fixed entries (new
 * publication, short, video), each with a title string looked up through the resource manager and
 * a drawable, plus one cell per publication feeling. Feeling cells depend on shared state.
 * setFeelingResourceByGender must run first to pick the feeling-to-resource map. Until then the
 * map is empty and generateFeeling throws. Every model gets a fresh id from View.generateViewId,
 * so ids differ between calls but are not stable across launches.
 */
package com.tordero.android.content_creation.presentation

import android.view.View
import com.tordero.android.R
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.boyFeelingResources
import com.tordero.android.feed.presentation.girlFeelingResources
import com.tordero.android.other.presentation.option_picker.delegate.CellItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.user.domain.model.BaseUserModel

class ContentCreationOptionsGenerator(private val resourceManager: ResourceManager) {

    /**
     * In each Pair, first is the drawable resource and second is the title string resource, as
     * read in generateFeeling.
     */
    private var feelingResources: Map<PublicationModel.Feeling, Pair<Int, Int>> = emptyMap()

    fun generateNewPublicationOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.content_creation_option_new_publication),
            image = R.drawable.ic_add_publication
        )
    }

    fun generateNewUmmaShortOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.content_creation_option_new_umma_short),
            image = R.drawable.ic_add_short
        )
    }

    fun generateNewUmmaVideoOption(): OptionItemUiModel {
        return OptionItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(R.string.content_creation_option_new_umma_video),
            image = R.drawable.ic_add_video
        )
    }

    fun generateFeeling(feeling: PublicationModel.Feeling): FeelingOption {
        // The !! throws a NullPointerException when the feeling has no entry, including every call
        // made before a gender was set.
        val drawable = feelingResources[feeling]!!.first
        val titleRes = feelingResources[feeling]!!.second

        return CellItemUiModel(
            id = generateIdOption(),
            title = resourceManager.getString(titleRes),
            image = drawable
        ).run { FeelingOption(feeling, this) }
    }

    fun setFeelingResourceByGender(gender: BaseUserModel.Gender) {
        // Any gender other than MALE or FEMALE throws, and the previously chosen map is kept.
        feelingResources = when (gender) {
            BaseUserModel.Gender.MALE -> boyFeelingResources
            BaseUserModel.Gender.FEMALE -> girlFeelingResources
            else -> throw IllegalArgumentException("user gender is not correct")
        }
    }

    private fun generateIdOption(): Long {
        return View.generateViewId().toLong()
    }

    /**
     * Keeps the enum next to its cell, so a picked cell can be traced back to its feeling.
     */
    data class FeelingOption(
        val feeling: PublicationModel.Feeling,
        val cell: CellItemUiModel
    )
}
