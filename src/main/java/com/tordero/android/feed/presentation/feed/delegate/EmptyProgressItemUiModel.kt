/*
 * Item with no fields whose type alone makes emptyProgressDelegate handle it.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

class EmptyProgressItemUiModel : BaseItemUiModel()
