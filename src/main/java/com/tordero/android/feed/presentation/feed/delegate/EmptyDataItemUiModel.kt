/*
 * List item model holding a drawable resource id and a text; as a data class, it compares by value
 * on both fields.
 */
package com.tordero.android.feed.presentation.feed.delegate

import androidx.annotation.DrawableRes
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class EmptyDataItemUiModel(
    @DrawableRes val image: Int,
    val text: String,
) : BaseItemUiModel()
