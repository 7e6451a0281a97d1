/*
 * Shortcuts on Context for colors, drawables, the current locale and plural strings, read through
 * ContextCompat or the context's resources.
 */
package com.tordero.android.core.presentation.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import java.util.Locale

fun Context.color(@ColorRes resId: Int) = ContextCompat.getColor(this, resId)

/**
 * Throws NullPointerException when the drawable cannot be loaded, instead of returning null.
 */
fun Context.drawable(@DrawableRes resId: Int): Drawable = ContextCompat.getDrawable(this, resId)!!

val Context.currentLocale: Locale
    get() {
        // API 24 and above read the first entry of the locale list; older versions read the single
        // deprecated locale field.
        return if (Build.VERSION.SDK_INT >= 24)
            resources.configuration.locales[0]!!
        else
            @Suppress("DEPRECATION")
            resources.configuration.locale!!
    }

fun Context.getQuantityString(@PluralsRes idRes: Int, quantity: Int): String =
    resources.getQuantityString(idRes, quantity)

fun Context.getQuantityString(
    @PluralsRes idRes: Int,
    quantity: Int,
    vararg formatArgs: Any
): String {
    return resources.getQuantityString(idRes, quantity, *formatArgs)
}
