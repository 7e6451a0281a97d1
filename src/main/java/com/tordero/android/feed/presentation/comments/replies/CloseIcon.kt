/*
 * Defines a private composable lambda that draws the back-arrow drawable at 20 dp, described to
 * accessibility services by the close string.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

/**
 * Kept as a lambda value rather than a function, so it can be passed straight into a composable
 * slot parameter.
 */
private val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.nic_arrow_back),
        contentDescription = stringResource(R.string.blacklist_content_description_close),
        modifier = Modifier.size(20.dp),
    )
}
