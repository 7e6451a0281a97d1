/*
 * Keeps three composable lambdas as top-level values so the same instances are reused: a
 * page-loading row for lazy-list items, a medium-title heading with the publication details title,
 * and a 20 dp back-arrow icon described by the go-back string.
 */
package com.tordero.android.feed.presentation.publication2

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.PageLoading

/**
 * The receiver is LazyItemScope so this can be passed straight to a LazyColumn item.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    PageLoading()
}

internal val lambda2: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.publication_details_title),
        style = MaterialTheme.typography.titleMedium)
}

internal val lambda3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.nic_arrow_back),
        contentDescription = stringResource(id = R.string.action_go_back),
        modifier = Modifier.size(20.dp)
    )
}
