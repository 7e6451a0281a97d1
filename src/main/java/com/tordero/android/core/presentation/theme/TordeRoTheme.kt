/*
 * Wraps MaterialTheme so that the app Typography is always applied. The three composables differ
 * only in how they pick the ColorScheme: from ThemeHelper's selected theme, or from a preview flag
 * plus an optional customizer.
 */
package com.tordero.android.core.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tordero.android.core.presentation.util.AppTheme
import com.tordero.android.core.presentation.util.ThemeHelper

@Composable
fun BasicTordeRoTheme(colorScheme: ColorScheme, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content,
    )
}

@Composable
fun DefaultTordeRoTheme(content: @Composable () -> Unit) {
    // Lifecycle-aware collection, so a new theme selection recomposes the content with the other
    // scheme.
    val appTheme by ThemeHelper.selectedAppThemeFlow.collectAsStateWithLifecycle()
    val colorScheme = when(appTheme) {
        AppTheme.Light -> LightColorScheme
        AppTheme.Night -> DarkColorScheme
        // The device setting is read during composition, so System follows it.
        AppTheme.System -> if (isSystemInDarkTheme()) DarkColorScheme else LightColorScheme
    }
    BasicTordeRoTheme(colorScheme, content)
}

@Composable
fun PreviewTordeRoTheme(
    useDarkTheme: Boolean = false,
    colorSchemeCustomizer: (ColorScheme) -> ColorScheme = { it },
    content: @Composable () -> Unit,
) {
    BasicTordeRoTheme(
        colorSchemeCustomizer(
            if (useDarkTheme) DarkColorScheme else LightColorScheme
        ),
        content
    )
}
