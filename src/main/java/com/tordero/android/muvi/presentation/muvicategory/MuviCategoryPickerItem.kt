/*
 * Wraps a category model as a picker list item whose key is built from the category id.
 */
package com.tordero.android.muvi.presentation.muvicategory

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.muvi.domain.model.MuviCategoryModel

data class MuviCategoryPickerItem(val muviCategory : MuviCategoryModel) : BaseComposeUiItem(ValueKey(muviCategory.id))
