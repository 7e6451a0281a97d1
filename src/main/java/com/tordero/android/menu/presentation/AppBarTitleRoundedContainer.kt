/*
 * Renders a pill-shaped title for the menu's app bar: menuLogo followed by the app name, 8dp apart
 * and centred vertically. The Surface sets onSecondaryContainer as the content colour, so text
 * inside it that sets no colour of its own picks that colour up.
 */
package com.tordero.android.menu.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * The menu's app bar title: the logo and the app name in a rounded tonal container.
 */
@Composable
internal fun AppBarTitleRoundedContainer(modifier: Modifier = Modifier) {
    Surface(
        shape = AppShapes.RoundedCornerShape20,
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        modifier = modifier
    ) {
        // The padding sits inside the Surface, so the rounded tonal background extends 12dp past
        // the content on each side and 6dp above and below.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // Emitted inside the row, so it shares the row's spacing and vertical centring with
            // the name.
            menuLogo()
            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
