/*
 * Defines a private composable lambda showing the back-arrow drawable at 20 dp, with the go-back
 * string as its accessibility label.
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
 * Held as a lambda value so it can be handed directly to a slot such as a navigation icon
 * parameter.
 */
private val goBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.nic_arrow_back),
        contentDescription = stringResource(R.string.action_go_back),
        modifier = Modifier.size(20.dp),
    )
}
