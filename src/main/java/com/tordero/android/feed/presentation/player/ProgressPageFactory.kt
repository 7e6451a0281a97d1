/*
 * Maps any list position to a new ProgressPageItemUiModel, ignoring the position value.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel

internal object ProgressPageFactory : (Int) -> Any {
    override fun invoke(position: Int): Any = ProgressPageItemUiModel()
}
