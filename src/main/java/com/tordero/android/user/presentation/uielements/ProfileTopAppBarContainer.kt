/*
 * Draws a transparent top app bar for profile screens with a back button on the left and
 * caller-supplied actions on the right. BasicProfileTopAppBar passes the actions straight through
 * and builds its navigation icon with ProfileTopAppBarButton. Callers can reuse that same button
 * inside their actions, so buttons on both sides share the file-private colors and the 20 dp icon
 * size.
 */
package com.tordero.android.user.presentation.uielements

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

@Composable
fun BasicProfileTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit
) {
    // A transparent container lets the screen content behind the bar show through. The title slot
    // is left empty, so the bar shows only icons.
    val colors = TopAppBarDefaults.smallTopAppBarColors(
        containerColor = Color.Transparent
    )
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            ProfileTopAppBarButton(
                iconRes = R.drawable.nic_arrow_back,
                contentDescription = stringResource(R.string.action_go_back),
                onClick = onBackClick
            )
        },
        actions = actions,
        colors = colors
    )
}

@Composable
fun ProfileTopAppBarButton(
    @DrawableRes iconRes: Int,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These fixed file-level colors replace the theme's tonal defaults, so every profile bar
    // button looks the same under any theme.
    val colors = IconButtonDefaults.iconButtonColors(
        containerColor = ProfileTopAppBarButtonContainerColor,
        contentColor = ProfileTopAppBarButtonContentColor
    )
    FilledTonalIconButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors
    ) {
        // A null contentDescription marks the icon as decorative. The size stays at 20 dp whatever
        // modifier is passed, because that modifier applies only to the button.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp)
        )
    }
}

private val ProfileTopAppBarButtonContentColor = Color.White
private val ProfileTopAppBarButtonContainerColor = Color(0x4D2D2D2D)
