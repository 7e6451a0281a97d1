/*
 * Gives every swipe of a chat row one fixed threshold; `from` and `to` are ignored, so all anchor
 * pairs share ChatListItemSwipeFractionalThreshold.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
private object ChatRowSwipeThreshold : (Int, Int) -> ThresholdConfig {
    override fun invoke(from: Int, to: Int): ThresholdConfig = ChatListItemSwipeFractionalThreshold
}
