/*
 * Item model for a category title row. category defaults to SCHOOL when no value is given, and
 * data class equality compares only category.
 */
package com.tordero.android.settings.presentation.education.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class CategoryItemUiModel(
    val category: EducationItemUiModel.Category = EducationItemUiModel.Category.SCHOOL
) : BaseItemUiModel()
