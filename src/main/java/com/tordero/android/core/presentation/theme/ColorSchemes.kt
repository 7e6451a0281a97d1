/*
 * Builds the Material 3 light and dark color schemes from private per-role colors. Each md_theme
 * value feeds one named argument of lightColorScheme or darkColorScheme, except primary, which
 * also feeds surfaceTint. Roles that are not passed keep those builders' defaults. Both schemes
 * take their accent, error and on-colors from AppColors, so changing a color there changes both
 * themes, while surfaces and containers differ per theme.
 */
package com.tordero.android.core.presentation.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Light role values must stay above LightColorScheme, because top-level properties are initialized
 * in the order they appear in the file.
 */
private val md_theme_light_primary = AppColors.AccentGreen
private val md_theme_light_onPrimary = AppColors.White
private val md_theme_light_primaryContainer = AppColors.AccentGreen
private val md_theme_light_onPrimaryContainer = AppColors.White
private val md_theme_light_secondary = AppColors.AccentGreen
private val md_theme_light_onSecondary = AppColors.White
private val md_theme_light_tertiary = AppColors.AccentBlue
private val md_theme_light_onTertiary = AppColors.White
private val md_theme_light_error = AppColors.Red
private val md_theme_light_onError = AppColors.White
private val md_theme_light_surface = AppColors.White
/**
 * surfaceVariant, secondaryContainer, tertiaryContainer and outlineVariant all share 0xfff1f1f1,
 * so these areas look alike in light mode; changing only one of them makes it stand out.
 */
private val md_theme_light_onSurface = Color(0xff1f1f1f)
private val md_theme_light_surfaceVariant = Color(0xfff1f1f1)
private val md_theme_light_onSurfaceVariant = Color(0xff9d9d9d)
private val md_theme_light_secondaryContainer = Color(0xfff1f1f1)
private val md_theme_light_onSecondaryContainer = Color(0xff1f1f1f)
private val md_theme_light_tertiaryContainer = Color(0xfff1f1f1)
private val md_theme_light_onTertiaryContainer = Color(0xff1f1f1f)
private val md_theme_light_outlineVariant = Color(0xfff1f1f1)

/**
 * primaryContainer and surfaceTint both equal primary, so containers and tinted surfaces take
 * AccentGreen itself. Roles not listed, such as background, fall back to the lightColorScheme
 * defaults.
 */
val LightColorScheme = lightColorScheme(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    secondary = md_theme_light_secondary,
    onSecondary = md_theme_light_onSecondary,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
    tertiary = md_theme_light_tertiary,
    onTertiary = md_theme_light_onTertiary,
    tertiaryContainer = md_theme_light_tertiaryContainer,
    onTertiaryContainer = md_theme_light_onTertiaryContainer,
    surface = md_theme_light_surface,
    onSurface = md_theme_light_onSurface,
    surfaceVariant = md_theme_light_surfaceVariant,
    onSurfaceVariant = md_theme_light_onSurfaceVariant,
    surfaceTint = md_theme_light_primary,
    error = md_theme_light_error,
    onError = md_theme_light_onError,
    outlineVariant = md_theme_light_outlineVariant,
)

/**
 * The dark accents and error colors match the light ones exactly; only the surfaces, containers
 * and their on-colors differ.
 */
private val md_theme_dark_primary = AppColors.AccentGreen
private val md_theme_dark_onPrimary = AppColors.White
private val md_theme_dark_primaryContainer = AppColors.AccentGreen
private val md_theme_dark_onPrimaryContainer = AppColors.White
private val md_theme_dark_secondary = AppColors.AccentGreen
private val md_theme_dark_onSecondary = AppColors.White
private val md_theme_dark_tertiary = AppColors.AccentBlue
private val md_theme_dark_onTertiary = AppColors.White
private val md_theme_dark_error = AppColors.Red
private val md_theme_dark_onError = AppColors.White
/**
 * Dark greys step up from surface 0xff191919 to 0xff2d2d2d for surfaceVariant, secondaryContainer
 * and outlineVariant, and then to 0xff404040 for tertiaryContainer, which sets tertiary containers
 * apart.
 */
private val md_theme_dark_surface = Color(0xff191919)
private val md_theme_dark_onSurface = AppColors.White
private val md_theme_dark_surfaceVariant = Color(0xff2d2d2d)
private val md_theme_dark_onSurfaceVariant = Color(0xff9d9d9d)
private val md_theme_dark_secondaryContainer = Color(0xff2d2d2d)
private val md_theme_dark_onSecondaryContainer = AppColors.White
private val md_theme_dark_tertiaryContainer = Color(0xff404040)
private val md_theme_dark_onTertiaryContainer = Color(0xffffffff)
private val md_theme_dark_outlineVariant = Color(0xff2d2d2d)

/**
 * Takes the same arguments as LightColorScheme, so a role added to only one scheme silently uses
 * the builder default in the other theme.
 */
val DarkColorScheme = darkColorScheme(
    primary = md_theme_dark_primary,
    onPrimary = md_theme_dark_onPrimary,
    primaryContainer = md_theme_dark_primaryContainer,
    onPrimaryContainer = md_theme_dark_onPrimaryContainer,
    secondary = md_theme_dark_secondary,
    onSecondary = md_theme_dark_onSecondary,
    secondaryContainer = md_theme_dark_secondaryContainer,
    onSecondaryContainer = md_theme_dark_onSecondaryContainer,
    tertiary = md_theme_dark_tertiary,
    onTertiary = md_theme_dark_onTertiary,
    tertiaryContainer = md_theme_dark_tertiaryContainer,
    onTertiaryContainer = md_theme_dark_onTertiaryContainer,
    surface = md_theme_dark_surface,
    onSurface = md_theme_dark_onSurface,
    surfaceVariant = md_theme_dark_surfaceVariant,
    onSurfaceVariant = md_theme_dark_onSurfaceVariant,
    surfaceTint = md_theme_dark_primary,
    error = md_theme_dark_error,
    onError = md_theme_dark_onError,
    outlineVariant = md_theme_dark_outlineVariant,
)
