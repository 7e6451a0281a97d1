/*
 * Keeps three fixed composable pieces for the feed list that capture no state: an empty BoxScope
 * content, an up-arrow icon with a null content description so accessibility services skip it, and
 * a page-loading item for a lazy list.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.PageLoading

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsFeedListKt {
    val `lambda-1`: @Composable (BoxScope.() -> Unit) = {}
    val `lambda-2`: @Composable (() -> Unit) = {
        Icon(
            painterResource(id = R.drawable.nic_arrow_up),
            contentDescription = null,
        )
    }
    val `lambda-3`: @Composable (LazyItemScope.() -> Unit) = {
        PageLoading()
    }
}
