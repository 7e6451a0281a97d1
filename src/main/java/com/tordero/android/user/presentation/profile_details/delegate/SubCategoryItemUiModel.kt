/*
 * Wraps a profile sub-category as a recycler-view list item, flagging whether it belongs to the
 * viewer's own profile.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import android.view.View

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.presentation.profile_details.ProfileDetailsSubCategory

/**
 * The default identifier is a freshly generated view id, so separately built items with the same
 * model differ.
 */
data class SubCategoryItemUiModel(
    override val model: ProfileDetailsSubCategory,
    val isMyProfile: Boolean,
    override val identifier: Long = View.generateViewId().toLong(),
) : BaseItemUiModel()
