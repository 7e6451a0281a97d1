/*
 * Compose filled icon buttons with 8 dp rounded corners for send-style actions. The first overload
 * takes a loading flag: while it is true, the button is disabled and shows a spinner instead of
 * the icon. The second overload always shows the icon and is never disabled. The preview renders
 * the loading state at a fixed size.
 */
package com.tordero.android.core.presentation.design_system.buttons

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.DefaultTordeRoTheme

@Composable
fun SendActionButton(
    isLoading: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    // The button is disabled while loading, so taps during that time do not call onClick again.
    FilledIconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = !isLoading,
        shape = AppShapes.RoundedCornerShape8
    ) {
        if (isLoading) {
            // The spinner takes half of the space the button gives its content, and the icon takes
            // 60%. The spinner is drawn in the surface color instead of the default indicator
            // color.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(0.5f),
                color = MaterialTheme.colorScheme.surface,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(0.6f)
            )
        }
    }
}

/**
 * This overload has no loading state, so every tap calls onClick.
 */
@Composable
fun SendActionButton(
    onClick: () -> Unit,
    contentDescription: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    FilledIconButton(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape8
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(0.6f)
        )
    }
}

@Preview
@Composable
private fun SendActionButtonPreview() {
    DefaultTordeRoTheme {
        // The preview uses isLoading = true, so only the spinner is drawn and the plus icon does
        // not appear.
        SendActionButton(
            isLoading = true,
            onClick = {},
            contentDescription = "Attachment",
            iconRes = R.drawable.ic_plus,
            modifier = Modifier
                .width(40.dp)
                .height(28.dp)
        )
    }
}
