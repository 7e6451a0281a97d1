package com.tordero.android.settings.presentation.blacklist

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

/**
 * Navigation icons of the blacklist app bar: back while the search bar is collapsed, search while
 * it is expanded.
 */
@Composable
internal fun BackDefaultIcon() {
    Icon(
        painter = painterResource(R.drawable.nic_arrow_back),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

@Composable
internal fun SearchIcon() {
    Icon(
        painter = painterResource(R.drawable.nic_search),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}
