/*
 * Item model for the add-field button, where model holds the string resource id used as its label.
 */
package com.tordero.android.settings.presentation.education.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class AddFieldButtonItemUiModel(
    override val model: Int
) : BaseItemUiModel()
