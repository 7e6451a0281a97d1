/*
 * Two stored composable lambdas: a close icon described by the go-back string, and row content
 * made of a 16 dp attach icon, an 8 dp gap and a one-line attach label that ends in an ellipsis
 * when it is too long.
 */
package com.tordero.android.content_creation.presentation.publication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.tordero.android.R

/**
 * No modifier is passed, so the icon keeps the size Icon picks by default.
 */
internal val lambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.nic_close),
        contentDescription = stringResource(R.string.go_back),
    )
}

/**
 * The RowScope receiver lets this run as the content slot of a Row-based container such as a
 * button; the same attach string serves as both the icon's description and the visible label.
 */
internal val lambda2: @Composable RowScope.() -> Unit = {

    Icon(
        painter = painterResource(R.drawable.nic_attachment),
        contentDescription = stringResource(R.string.new_publication_attach),
        modifier = Modifier.size(16.dp),
    )

    Spacer(Modifier.width(8.dp))

    Text(
        text = stringResource(R.string.new_publication_attach),
        style = MaterialTheme.typography.labelLarge,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
