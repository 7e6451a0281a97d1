/*
 * Unit conversions through the system display metrics, and short suffixed formatting of large
 * counts.
 */
package com.tordero.android.core.presentation.extension

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.ln
import kotlin.math.pow

/**
 * Treats the receiver as dp and returns pixels, using the system metrics rather than any context's
 * resources.
 */
fun Number.toDp(): Float {
    val px = toFloat()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        px,
        Resources.getSystem().displayMetrics
    )
}

fun Number.toSp(): Float {
    val px = toFloat()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        px,
        Resources.getSystem().displayMetrics
    )
}

fun Number.toDpInt(): Int {
    return toDp().toInt()
}

fun Number.toSpInt(): Int {
    return toSp().toInt()
}

/**
 * Below 1000, including negatives, the plain number comes back. Otherwise exp is the power of
 * 1000: 1500 gives exp 1, then 1.5 and 'K', so "1.5K".
 */
fun Int.compact(): String {
    if (this < 1000) return "" + this
    val exp: Int = ln(toDouble()).div(ln(1000.0)).toInt()

    return String.format("%.1f%c", this / 1000.0.pow(exp.toDouble()), "KMGTPE"[exp - 1])
}

fun Long.compact(): String {
    if (this < 1000) return "" + this
    val exp: Int = ln(toDouble()).div(ln(1000.0)).toInt()

    return String.format("%.1f%c", this / 1000.0.pow(exp.toDouble()), "KMGTPE"[exp - 1])
}
