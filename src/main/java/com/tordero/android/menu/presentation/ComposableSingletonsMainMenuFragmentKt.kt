/*
 * Holds two composable lambdas as internal top-level values: one draws the app logo with the app
 * name as its accessibility description, the other a medium-label text asking to open the profile.
 */
package com.tordero.android.menu.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

/**
 * The image is fixed at 24dp regardless of the drawable's own size.
 */
internal val menuLogo: @Composable () -> Unit = {
    val asset = painterResource(id = R.drawable.nic_logo_umma)
    Image(
        painter = asset,
        contentDescription = stringResource(R.string.app_name),
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Its receiver is RowScope, so it fits a button's content slot.
 */
internal val openProfileButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.menu_open_profile),
        style = MaterialTheme.typography.labelMedium
    )
}
