/*
 * Builds a RecyclerView adapter delegate that shows CategoryItemUiModel items as section titles in
 * the education settings list. It takes no listener and binds only the title text, so the row
 * gives no click callback.
 */
package com.tordero.android.settings.presentation.education.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiSettingsCategoryTitleBinding

fun categoryItemDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<CategoryItemUiModel, BaseItemUiModel, UiSettingsCategoryTitleBinding>(
        { layoutInflater: LayoutInflater, parent: ViewGroup ->
            UiSettingsCategoryTitleBinding.inflate(layoutInflater, parent, false)
        },
        { item, _, _ -> item is CategoryItemUiModel},
        block = {
            bind {
                // The when is an expression over the enum, so it must cover every Category value.
                // If a new value is added, this stops compiling until it gets a title. UNIVERSITY
                // maps to the higher-school string.
                binding.settingsCategoryText.text = when (item.category) {
                    EducationItemUiModel.Category.SCHOOL -> getString(R.string.education_settings_category_school)
                    EducationItemUiModel.Category.COLLEGE -> getString(R.string.education_settings_category_college)
                    EducationItemUiModel.Category.UNIVERSITY -> getString(R.string.education_settings_category_higher_school)
                }
            }
        },
        layoutInflater = { LayoutInflater.from(it.context) }
    )
