/*
 * Feed list item for a progress page, with an optional color resource.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

class ProgressPageItemUiModel(val color: Int? = null) : BaseItemUiModel()
