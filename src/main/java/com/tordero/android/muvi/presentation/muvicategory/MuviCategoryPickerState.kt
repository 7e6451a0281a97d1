/*
 * Holds what the category picker screen renders: the current selection, the loaded categories, and
 * separate full-screen and per-page loading and error flags.
 */
package com.tordero.android.muvi.presentation.muvicategory

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.muvi.domain.model.MuviCategoryModel

data class MuviCategoryPickerState(
    val selectedCategory : MuviCategoryModel?,
    val categories : MuviCategoriesData? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: ErrorUiModel? = null,
    val pageLoading: Boolean = false,
    val pageError: ErrorUiModel? = null
) {
    /**
     * Reflects only the full-screen error; a failed later page sets pageError instead.
     */
    val hasError : Boolean
        get() = error != null
}
