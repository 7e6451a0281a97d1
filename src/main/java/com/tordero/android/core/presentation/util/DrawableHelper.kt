/*
 * Turns text into a rectangular TextDrawable on a transparent colour.
 */
package com.tordero.android.core.presentation.util

import android.graphics.Color

object DrawableHelper {
    fun asDrawable(text: String): TextDrawable = TextDrawable.builder().buildRect(text, Color.TRANSPARENT)
}
