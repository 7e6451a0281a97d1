/*
 * Pairs an enum value with the string and drawable resource IDs that EnumDropdownMenu displays for
 * it.
 */
package com.tordero.android.core.presentation.design_system.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EnumDropdownMenuOption<E : Enum<E>>(
    val enumValue: E,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
)
