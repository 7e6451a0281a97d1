/*
 * Holds four composable lambdas as fixed values, so each is built once and the same instance is
 * reused on every recomposition instead of being recreated. They draw the nic_arrow_up icon, a
 * PageLoading item for a lazy list, a show-all label in the tertiary color for a row, and the
 * nic_more_vert_shadow image.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.PageLoading

object `ComposableSingletons$HomeFeedFragmentKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // A null contentDescription marks this icon as decorative, so accessibility services skip
        // it; the image below is treated the same way.
        Icon(
            painter = painterResource(id = R.drawable.nic_arrow_up),
            contentDescription = null
        )
    }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = @Composable {
        PageLoading()
    }
    internal val lambda_3: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.home_feed_shorts_show_all),
            color = MaterialTheme.colorScheme.tertiary
        )
    }
    internal val lambda_4: @Composable () -> Unit = @Composable {
        Image(
            painter = painterResource(id = R.drawable.nic_more_vert_shadow),
            contentDescription = null
        )
    }
}
