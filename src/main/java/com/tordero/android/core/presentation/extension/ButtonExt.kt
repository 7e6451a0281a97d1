/*
 * Enables or disables a MaterialButton by toggling its clickability, optionally replacing its
 * text, and swapping its background drawable. The string-resource overloads resolve the text and
 * pass it on to the String version, and the Persian green variants only add default drawables for
 * the two states.
 */
package com.tordero.android.core.presentation.extension

import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import com.tordero.android.R

val Button.textStr: String get() = text.toString()

fun MaterialButton.setEnable(
    enable: Boolean = true,
    @StringRes stringRes: Int,
    @DrawableRes enableDrawableRes: Int,
    @DrawableRes disableDrawableRes: Int
) = setEnable(
    enable = enable,
    text = context.getString(stringRes),
    enableDrawableRes = enableDrawableRes,
    disableDrawableRes = disableDrawableRes
)

fun MaterialButton.setEnable(
    enable: Boolean = true,
    text: String? = null,
    @DrawableRes enableDrawableRes: Int,
    @DrawableRes disableDrawableRes: Int
) {
    // Clickability serves as the enabled state: when it already matches, the call returns early,
    // so text and background are not reapplied even if different arguments are passed.
    if (isClickable == enable) return

    isClickable = enable

    // A null text keeps the current label.
    text?.let { this.text = it }

    setBackgroundResource(if (!enable) disableDrawableRes else enableDrawableRes)
}

fun MaterialButton.setEnablePersianGreen(
    enable: Boolean = true,
    @StringRes stringRes: Int,
    @DrawableRes enableDrawableRes: Int = R.drawable.bg_button_persian_green,
    @DrawableRes disableDrawableRes: Int = R.drawable.bg_button_mystic
) = setEnable(
    enable = enable,
    text = context.getString(stringRes),
    enableDrawableRes = enableDrawableRes,
    disableDrawableRes = disableDrawableRes
)

fun MaterialButton.setEnablePersianGreen(
    enable: Boolean = true,
    text: String? = null,
    @DrawableRes enableDrawableRes: Int = R.drawable.bg_button_persian_green,
    @DrawableRes disableDrawableRes: Int = R.drawable.bg_button_mystic
) = setEnable(
    enable = enable,
    text = text,
    enableDrawableRes = enableDrawableRes,
    disableDrawableRes = disableDrawableRes
)
