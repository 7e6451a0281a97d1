/*
 * Plain class with a drawable resource id and a text, which emptyErrorDelegate's bind block reads.
 */
package com.tordero.android.feed.presentation.feed.delegate

import androidx.annotation.DrawableRes
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

class EmptyErrorItemUiModel(
    @DrawableRes val image: Int,
    val text: String,
) : BaseItemUiModel()
